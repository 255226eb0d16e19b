/*
 * The base of the app's screens.
 */
package com.valvitec.yolbaxlax.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
