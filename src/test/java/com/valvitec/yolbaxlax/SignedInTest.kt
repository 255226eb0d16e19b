package com.valvitec.yolbaxlax

import android.Manifest
import android.os.Looper
import com.valvitec.yolbaxlax.network.HttpClient
import com.valvitec.yolbaxlax.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Runs the main looper until the condition holds, letting the stub server's answers come in. */
fun waitUntil(condition: () -> Boolean) {
    repeat(300) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Tests that start behind sign-in: the stub server runs, the user signed in by SMS and allowed location. */
abstract class SignedInTest {
    protected val app = RuntimeEnvironment.getApplication()
    protected val phone = "13812345678"
    protected lateinit var server: StubServer

    @Before
    fun signIn() = runBlocking {
        server = StubServer().start()
        HttpClient.instance.baseUrl = server.url
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val auth = AuthRepository(app)
        auth.smsLogin(auth.sendSmsCode(phone).bizId, server.sentCodes[phone]!!)
    }

    @After
    fun stopServer() = server.stop()
}
