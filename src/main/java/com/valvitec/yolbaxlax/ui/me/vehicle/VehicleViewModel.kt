/*
 * Holds vehicle-list screen state in LiveData and runs repository calls in viewModelScope, so they
 * are cancelled when the ViewModel is cleared. Each load, save or delete clears errorMessage and
 * raises isLoading; a load lowers it in a finally block, a failed save or delete in its catch.
 * Save and delete reload the list on success, and only then call onComplete.
 * currentVehicle and formVisible are UI flags that callers set directly.
 */
package com.valvitec.yolbaxlax.ui.me.vehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class VehicleViewModel : ViewModel() {

    private val userAssetsRepository = UserAssetsRepository()

    /**
     * Starts as an empty list rather than null, so observers can render before the first load
     * finishes.
     */
    val vehicles = MutableLiveData<List<Vehicle>>(emptyList())
    val isLoading = MutableLiveData<Boolean>(false)
    val errorMessage = MutableLiveData<String?>(null)
    val currentVehicle = MutableLiveData<Vehicle?>(null)
    val formVisible = MutableLiveData<Boolean>(false)

    fun loadVehicles() {
        isLoading.value = true
        errorMessage.value = null

        viewModelScope.launch {
            try {
                val list = userAssetsRepository.getVehicle()
                vehicles.value = list
            } catch (e: Exception) {
                // On failure the previous list stays in vehicles and only errorMessage changes,
                // which may be null if the exception carries no message.
                errorMessage.value = e.message
                Timber.tag("VehicleViewModel").e("加载车辆列表失败: ${e.message}")
            } finally {
                isLoading.value = false
            }
        }
    }

    fun saveVehicle(vehicle: Vehicle, onComplete: () -> Unit) {
        isLoading.value = true
        errorMessage.value = null

        viewModelScope.launch {
            try {
                userAssetsRepository.saveVehicle(vehicle)
                // loadVehicles only launches another coroutine, so onComplete runs before the
                // refreshed list arrives; isLoading stays raised until that load lowers it.
                loadVehicles() // 保存成功后刷新列表
                // onComplete fires only on success; a failure sets errorMessage instead.
                onComplete()
            } catch (e: Exception) {
                errorMessage.value = e.message
                Timber.tag("VehicleViewModel").e("保存车辆失败: ${e.message}")
                isLoading.value = false
            }
        }
    }

    fun deleteVehicle(carNumber: String, onComplete: () -> Unit) {
        isLoading.value = true
        errorMessage.value = null

        viewModelScope.launch {
            try {
                userAssetsRepository.deleteVehicle(carNumber)
                loadVehicles() // 删除成功后刷新列表
                onComplete()
            } catch (e: Exception) {
                errorMessage.value = e.message
                Timber.tag("VehicleViewModel").e("删除车辆失败: ${e.message}")
                isLoading.value = false
            }
        }
    }

    fun setCurrentVehicle(vehicle: Vehicle?) {
        currentVehicle.value = vehicle
    }

    fun setFormVisible(visible: Boolean) {
        formVisible.value = visible
    }
}
