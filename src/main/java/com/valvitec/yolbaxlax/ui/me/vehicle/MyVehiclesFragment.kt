/*
 * Shows the user's saved vehicles in a list and lets them add one through a form that fades in
 * over the list. onViewCreated wires the adapter, spinners, input filters and text watchers,
 * subscribes to the VehicleViewModel's LiveData and then asks it to load vehicles; list, loading,
 * error and form-visibility changes come back through those observers. Every edit to the plate
 * field, a measurement field or the type spinner re-runs isFormValid to enable or disable the save
 * button, and saving builds a Vehicle from the spinners and fields and hands it to the ViewModel.
 * Car-type position 0 is treated throughout as the type that needs only a plate; any other
 * position also requires the five measurement fields.
 */
package com.valvitec.yolbaxlax.ui.me.vehicle

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.databinding.FragmentMyVehiclesBinding
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.utils.formatPlateNumber

/**
 * 我的车辆Fragment
 * 专门用于展示车辆列表和处理车辆添加、删除操作
 * 与ViewModel协作实现MVVM架构
 */
class MyVehiclesFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentMyVehiclesBinding? = null
    /**
     * Throws NullPointerException if read outside the window between onCreateView and
     * onDestroyView, for example from a callback that fires after the view is gone.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: VehicleViewModel
    private lateinit var vehicleAdapter: VehicleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyVehiclesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here: setupRecyclerView must run before setupObservers because the
        // vehicles observer uses the lateinit vehicleAdapter, and observers are attached before
        // loadVehicles so the loaded list reaches them.
        super.onViewCreated(view, savedInstanceState)

        // 初始化ViewModel
        viewModel = ViewModelProvider(this).get(VehicleViewModel::class.java)

        // 设置UI组件
        setupRecyclerView()
        setupListeners()
        setupFormListeners()

        // 设置下拉框
        setupSpinners()

        // 设置表单验证
        setupFormValidation()

        // 观察ViewModel数据
        setupObservers()

        // 加载车辆数据
        viewModel.loadVehicles()

    }

    /**
     * 设置ViewModel观察者
     */
    private fun setupObservers() {
        // 观察车辆列表
        viewModel.vehicles.observe(viewLifecycleOwner) { vehicles ->
            vehicleAdapter.updateVehicles(vehicles ?: emptyList())
            // Reads viewModel.vehicles.value again rather than the lambda argument; a null list is
            // handed to the adapter as an empty list.
            updateEmptyState()
        }

        // 观察加载状态
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Loading disables both buttons; when it ends, hideLoading re-runs the form check
                // instead of enabling save unconditionally.
                showLoading()
            } else {
                hideLoading()
            }
        }

        // 观察错误消息
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                // A dialog opens for each non-empty message; null or empty values are ignored, so
                // clearing the message opens nothing.
                YolbaxlaxDialog.Builder(requireContext())
                    .setMessage(message)
                    .show()
            }
        }

        // 观察表单可见性
        viewModel.formVisible.observe(viewLifecycleOwner) { isVisible ->
            updateEmptyState()
        }
    }

    // ==================== 下拉框设置 ====================

    /**
     * 设置省份、城市、车辆相关下拉框
     */
    private fun setupSpinners() {
        // 省份下拉框
        val provinceAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.province_abbreviations,
            R.layout.spinner_item_center_primary
        )
        // All five spinners use the same item and dropdown layouts. The order of each string array
        // matters: car-type position 0 is the car, and axis and size spinner indexes are the
        // stored value minus one.
        provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_center)
        binding.spProvince.adapter = provinceAdapter

        // 城市字母下拉框
        val cityLetterAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.city_letters,
            R.layout.spinner_item_center_primary
        )
        cityLetterAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_center)
        binding.spCityLetter.adapter = cityLetterAdapter

        // 车辆类型下拉框
        val carTypeAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.car_types,
            R.layout.spinner_item_center_primary
        )
        carTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_center)
        binding.spCarType.adapter = carTypeAdapter

        // 默认选择货车 (索引为1)
        binding.spCarType.setSelection(DEFAULT_CAR_TYPE)

        // 添加车辆类型变化监听
        binding.spCarType.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Fires for user picks and for programmatic setSelection calls such as the one in
                // resetFormToDefaults; position 0 hides the truck options.
                val isCarSelected = position == 0 // 0表示轿车
                updateVehicleTypeFieldsVisibility(isCarSelected)
                // The save rules differ by type, so a type change must re-evaluate the button.
                updateSaveButtonState()
            }
            // No-op; nothing changes when the selection is cleared.
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // 车轴数下拉框
        val vehicleAxisAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.vehicle_axis,
            R.layout.spinner_item_center_primary
        )
        vehicleAxisAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_center)
        binding.spVehicleAxis.adapter = vehicleAxisAdapter

        // 车型下拉框
        val vehicleSizeAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.vehicle_size,
            R.layout.spinner_item_center_primary
        )
        vehicleSizeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_center)
        binding.spVehicleSize.adapter = vehicleSizeAdapter

        // 初始化时根据默认选择设置货车相关字段的可见性
        updateVehicleTypeFieldsVisibility(binding.spCarType.selectedItemPosition == 0)

        // 设置输入过滤器
        setupInputFilters()
    }

    /**
     * 根据车辆类型更新车辆参数字段的可见性
     * @param isCar true表示轿车，false表示货车
     */
    private fun updateVehicleTypeFieldsVisibility(isCar: Boolean) {
        // GONE rather than INVISIBLE, so the hidden truck section takes no space.
        val visibility = if (isCar) View.GONE else View.VISIBLE
        binding.truckOptions.visibility = visibility
    }

    /**
     * 设置输入过滤器
     */
    private fun setupInputFilters() {
        // 为高度、宽度添加输入过滤器（0-25.5范围）
        val decimalRangeInputFilterHeightWidth = DecimalRangeInputFilter(0.0, 25.5)
        // Each field gets DecimalInputFilter followed by a range filter; height and width share
        // one range filter instance. These bounds match the values passed to
        // createRangeTextWatcher, so the two must change together.
        binding.etVehicleHeight.filters = arrayOf(DecimalInputFilter(), decimalRangeInputFilterHeightWidth)
        binding.etVehicleWidth.filters = arrayOf(DecimalInputFilter(), decimalRangeInputFilterHeightWidth)

        // 为长度添加输入过滤器（0-25范围）
        val decimalRangeInputFilterLength = DecimalRangeInputFilter(0.0, 25.0)
        binding.etVehicleLength.filters = arrayOf(DecimalInputFilter(), decimalRangeInputFilterLength)

        // 为载重量、车重添加输入过滤器（0-6553.5范围）
        val decimalRangeInputFilterWeight = DecimalRangeInputFilter(0.0, 6553.5)
        // Load and weight share the 0–6553.5 bounds, the same ones used by their text watchers.
        binding.etVehicleLoad.filters = arrayOf(DecimalInputFilter(), decimalRangeInputFilterWeight)
        binding.etVehicleWeight.filters = arrayOf(DecimalInputFilter(), decimalRangeInputFilterWeight)
    }

    // ==================== 表单验证设置 ====================

    /**
     * 设置表单输入验证
     */
    private fun setupFormValidation() {
        // 车牌号码输入监听
        binding.tvPlatNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The plate watcher does no correction; it only re-runs the save-button check.
                updateSaveButtonState()
            }
        })

        // 为有范围限制的输入字段添加实时验证
        // 高度输入字段
        binding.etVehicleHeight.addTextChangedListener(
            createRangeTextWatcher(binding.etVehicleHeight, 0.0, 25.5)
        )

        // 长度输入字段
        binding.etVehicleLength.addTextChangedListener(
            createRangeTextWatcher(binding.etVehicleLength, 0.0, 25.0)
        )

        // 宽度输入字段
        binding.etVehicleWidth.addTextChangedListener(
            createRangeTextWatcher(binding.etVehicleWidth, 0.0, 25.5)
        )

        // 载重量输入字段
        binding.etVehicleLoad.addTextChangedListener(
            createRangeTextWatcher(binding.etVehicleLoad, 0.0, 6553.5)
        )

        // 车重输入字段
        binding.etVehicleWeight.addTextChangedListener(
            createRangeTextWatcher(binding.etVehicleWeight, 0.0, 6553.5)
        )
    }

    /**
     * 创建带范围验证的 TextWatcher
     */
    private fun createRangeTextWatcher(editText: android.widget.EditText, min: Double, max: Double): TextWatcher {
        return object : TextWatcher {
            /**
             * setText inside afterTextChanged re-enters this same watcher. The flag makes that
             * nested call return at once, and the outer call still reaches updateSaveButtonState.
             */
            private var isUpdating = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isUpdating) return

                val text = s?.toString() ?: ""
                // Empty text and a lone "." are left alone so partial input is not clamped, and
                // text that does not parse as a number is also left unchanged.
                if (text.isNotEmpty() && text != ".") {
                    val value = text.toDoubleOrNull()
                    if (value != null && (value < min || value > max)) {
                        isUpdating = true
                        // Out-of-range values snap to the nearest bound. With max 25.5, typing
                        // "30" gives 25.5, which is not whole, so it is shown as "25.5". With max
                        // 25.0, typing "26" gives 25.0, which is whole, so it is shown as "25".
                        val correctedValue = if (value < min) min else max
                        val correctedText = if (correctedValue == correctedValue.toInt().toDouble()) {
                            correctedValue.toInt().toString()
                        } else {
                            String.format("%.1f", correctedValue)
                        }
                        editText.setText(correctedText)
                        // setText leaves the cursor at the start, so it is moved to the end of the
                        // corrected text.
                        editText.setSelection(correctedText.length)
                        isUpdating = false
                    }
                }

                updateSaveButtonState()
            }
        }
    }

    /**
     * 验证表单输入是否有效
     * 完成所有输入框的话，就可以保存了
     */
    private fun isFormValid(): Boolean {
        // isCar is true when position 0 is selected, the car; in that
        // case only the plate is checked.
        val isCar = binding.spCarType.selectedItemPosition == 0 // 0=轿车

        // 验证车牌号码
        val carNumber = binding.tvPlatNo.text.toString().trim()
        // The field holds only the part after the province and city letter, which come from
        // spinners. createVehicleFromForm joins all three into the full plate.
        if (carNumber.length != 5) { // 应该为 5 位
            return false
        }

        // 如果是轿车，只需要车牌号码有效
        if (isCar) {
            // Any other type also needs all five measurement fields to be non-empty; their values
            // are not range-checked here because the watchers already clamp them.
            return true
        }

        // 如果是货车，需要验证所有车辆参数
        return !android.text.TextUtils.isEmpty(binding.etVehicleHeight.text) &&
               !android.text.TextUtils.isEmpty(binding.etVehicleLength.text) &&
               !android.text.TextUtils.isEmpty(binding.etVehicleWidth.text) &&
               !android.text.TextUtils.isEmpty(binding.etVehicleLoad.text) &&
               !android.text.TextUtils.isEmpty(binding.etVehicleWeight.text)
    }

    /**
     * 更新保存按钮状态
     */
    internal fun updateSaveButtonState() {
        // Internal rather than private; called from the text watchers, the type listener, form
        // reset and fill, and hideLoading.
        binding.btnSave.isEnabled = isFormValid()
    }

    private fun setupFormListeners() {
        // Save goes through validateFormInput, which repeats the same rules but returns a message
        // for the first failure.
        binding.btnSave.setOnClickListener {
            saveVehicleFromForm()
        }
        // Cancel and the close button both run the same fade-out.
        binding.btnCancel.setOnClickListener {
            hideVehicleForm()
        }
        // 叉号按钮：关闭表单
        binding.btnCloseForm.setOnClickListener {
            hideVehicleForm()
        }
    }

    private fun setupRecyclerView() {
        // Starts with an empty list that the vehicles observer fills; a delete click opens a
        // confirmation dialog rather than deleting at once.
        vehicleAdapter = VehicleAdapter(
            mutableListOf(),
            onDeleteClick = { vehicle ->
                showDeleteConfirmDialog(vehicle)
            }
        )

        binding.rvVehicles.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            adapter = vehicleAdapter
        }
    }

    private fun setupListeners() {
        binding.fabAddVehicle.setOnClickListener {
            showVehicleForm()
        }
    }

    /**
     * 更新空状态的显示
     * 只有在表单隐藏且确实没有车辆时才显示空状态提示
     */
    private fun updateEmptyState() {
        // 如果表单是显示状态，则隐藏空状态提示
        if (binding.svVehicleForm.visibility == View.VISIBLE) {
            // While the form is open, the empty hint stays hidden whatever the list holds.
            binding.tvEmpty.visibility = View.GONE
            binding.rvVehicles.visibility = View.VISIBLE
            return
        }

        // 表单隐藏时，检查是否确实没有车辆
        val hasVehicles = viewModel.vehicles.value?.isNotEmpty() == true

        // A null or empty vehicle list counts as having no vehicles and shows tvEmpty in place of
        // the list.
        if (hasVehicles) {
            binding.tvEmpty.visibility = View.GONE
            binding.rvVehicles.visibility = View.VISIBLE
        } else {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvVehicles.visibility = View.GONE
        }
    }

    // ==================== 表单管理 ====================

    /**
     * 显示添加车辆表单
     */
    private fun showVehicleForm() {
        viewModel.setCurrentVehicle(null)
        binding.tvFormTitle.setText(R.string.vehicle_add)
        resetFormToDefaults()
        updateSaveButtonState()
        showFormWithAnimation()
    }

    /**
     * 使用车辆信息填充表单
     */
    private fun fillFormWithVehicle(vehicle: Vehicle) {
        // 解析车牌号码
        if (vehicle.carNumber.isNotEmpty()) {
            // indexOf gives -1 when there is no '·' and 0 when the plate starts with one; the > 0
            // test sends both cases to the no-dot branch. For "陕A·H522N" the dot is at 2, so
            // province is "陕", the city is "A" (because 2 > 1) and the plate is "H522N".
            val middleDotIndex = vehicle.carNumber.indexOf('·')
            if (middleDotIndex > 0) {
                // 标准格式：省份缩写 + 城市字母 + 中间点 + 车牌号码
                val provinceAbbr = vehicle.carNumber.substring(0, 1)
                val cityLetter = if (middleDotIndex > 1) vehicle.carNumber.substring(1, 2) else ""
                val plateNumber = if (vehicle.carNumber.length > middleDotIndex + 1) {
                    vehicle.carNumber.substring(middleDotIndex + 1)
                } else {
                    ""
                }

                // 根据缩写选择对应的省份索引
                val provinceAdapter = binding.spProvince.adapter as? ArrayAdapter<*>
                // The province must match the text exactly; when nothing matches, index 0 is
                // chosen.
                val provinceIndex = provinceAdapter?.let { adapter ->
                    (0 until adapter.count).firstOrNull { i -> adapter.getItem(i).toString() == provinceAbbr }
                } ?: 0

                binding.spProvince.setSelection(provinceIndex)

                // 设置城市字母
                if (cityLetter.isNotEmpty()) {
                    val cityAdapter = binding.spCityLetter.adapter as? ArrayAdapter<*>
                    val cityIndex = cityAdapter?.let { adapter ->
                        (0 until adapter.count).firstOrNull { i -> adapter.getItem(i).toString().equals(cityLetter, ignoreCase = true) }
                    } ?: 0
                    // The city letter is matched ignoring case and falls back to index 0. A dot at
                    // index 1, as in "陕·12345", leaves the city empty.
                    binding.spCityLetter.setSelection(cityIndex)
                } else {
                    binding.spCityLetter.setSelection(0) // 清除城市字母
                }

                // 设置车牌号码
                binding.tvPlatNo.setText(plateNumber)
            } else {
                // 简单格式：省份缩写 + 城市字母 + 车牌号码（没有中间点）
                // 例如："陕AH522N" -> 解析为 provinceAbbr="陕", cityLetter="A", plateNumber="H522N"
                val provinceAbbr = vehicle.carNumber.substring(0, 1)
                // For a one-character plate, remaining is empty, so the city and plate fields are
                // cleared.
                val remaining = if (vehicle.carNumber.length > 1) vehicle.carNumber.substring(1) else ""

                // 尝试提取城市字母（第一个字符如果是字母，则是城市字母）
                val cityLetter = if (remaining.isNotEmpty() && remaining[0].isLetter()) {
                    // If the second character is not a letter, as in "陕12345", no city letter is
                    // taken and the whole remainder "12345" becomes the plate field.
                    remaining[0].toString()
                } else {
                    ""
                }

                // 剩余部分是车牌号码
                val plateNumber = if (cityLetter.isNotEmpty()) {
                    if (remaining.length > 1) remaining.substring(1) else ""
                } else {
                    remaining
                }

                // 根据省份缩写选择对应的省份索引
                val provinceAdapter = binding.spProvince.adapter as? ArrayAdapter<*>
                val provinceIndex = provinceAdapter?.let { adapter ->
                    (0 until adapter.count).firstOrNull { i -> adapter.getItem(i).toString() == provinceAbbr }
                } ?: 0

                binding.spProvince.setSelection(provinceIndex)

                // 根据城市字母选择对应的城市索引
                if (cityLetter.isNotEmpty()) {
                    val cityAdapter = binding.spCityLetter.adapter as? ArrayAdapter<*>
                    val cityIndex = cityAdapter?.let { adapter ->
                        (0 until adapter.count).firstOrNull { i -> adapter.getItem(i).toString().equals(cityLetter, ignoreCase = true) }
                    } ?: 0
                    binding.spCityLetter.setSelection(cityIndex)
                } else {
                    binding.spCityLetter.setSelection(0)
                }

                // 设置车牌号码
                binding.tvPlatNo.setText(plateNumber)
            }
        } else {
            // 清空车牌号码
            binding.spProvince.setSelection(0)
            binding.spCityLetter.setSelection(0)
            // An empty stored plate resets both spinners to their first entries and clears the
            // field.
            binding.tvPlatNo.setText("")
        }

        // 设置车辆类型
        binding.spCarType.setSelection(vehicle.carType)

        // 设置车型参数
        binding.spVehicleAxis.setSelection(vehicle.vehicleAxis - 1)

        // carType is used directly as the spinner position, while axis and size are stored 1-based
        // and mapped to index value − 1 (axis 2 → index 1). Visibility is set here from the same
        // carType value.
        updateVehicleTypeFieldsVisibility(vehicle.carType == 0) // 0=轿车
        binding.etVehicleHeight.setText(vehicle.vehicleHeight.toString())
        binding.etVehicleLength.setText(vehicle.vehicleLength.toString())
        binding.etVehicleWidth.setText(vehicle.vehicleWidth.toString())
        binding.spVehicleSize.setSelection(vehicle.vehicleSize - 1)
        binding.etVehicleLoad.setText(vehicle.vehicleLoad.toString())
        binding.etVehicleWeight.setText(vehicle.vehicleWeight.toString())
        // The switch flag is stored as an Int, where 1 means checked.
        binding.swIsVehicleLoadSwitch.isChecked = vehicle.isVehicleLoadSwitch == 1

        // 更新保存按钮状态
        updateSaveButtonState()
    }

    /**
     * 重置表单到默认值
     */
    private fun resetFormToDefaults() {
        // Defaults are car-type index 1, axis index 1 and size index 1. Clearing the text fields
        // fires the range watchers, which skip empty text.
        binding.spProvince.setSelection(0)
        binding.spCityLetter.setSelection(0)
        binding.tvPlatNo.setText("")
        binding.spCarType.setSelection(DEFAULT_CAR_TYPE) // 默认选择货车 (索引为 1)
        binding.spVehicleAxis.setSelection(DEFAULT_VEHICLE_AXIS)

        // 默认选择货车，显示货车参数字段
        updateVehicleTypeFieldsVisibility(false)

        binding.etVehicleHeight.setText("")
        binding.etVehicleLength.setText("")
        binding.etVehicleWidth.setText("")
        binding.spVehicleSize.setSelection(DEFAULT_VEHICLE_SIZE)
        binding.etVehicleLoad.setText("")
        binding.etVehicleWeight.setText("")
        binding.swIsVehicleLoadSwitch.isChecked = DEFAULT_IS_VEHICLE_LOAD_SWITCH

        // 更新保存按钮状态
        updateSaveButtonState()
    }

    /**
     * 显示表单（带动画）
     */
    private fun showFormWithAnimation() {
        // The form must be VISIBLE before the fade can be seen, and alpha starts at 0. formVisible
        // becomes true only when the fade ends, so updateEmptyState then sees the form as shown.
        binding.svVehicleForm.visibility = View.VISIBLE
        binding.svVehicleForm.alpha = 0f
        binding.svVehicleForm.animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                viewModel.setFormVisible(true)
            }
            .start()

        // 滚动到顶部
        binding.svVehicleForm.post {
            // Posted so the scroll happens after the newly visible form is laid out.
            binding.svVehicleForm.scrollTo(0, 0)
        }
    }

    /**
     * 隐藏表单（带动画）
     */
    private fun hideVehicleForm() {
        // GONE is set only when the fade ends, so the fade-out stays visible while it runs.
        binding.svVehicleForm.animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                // GONE is set before setFormVisible(false), so the updateEmptyState triggered by
                // that observer sees the form hidden and can show the empty hint.
                binding.svVehicleForm.visibility = View.GONE
                viewModel.setFormVisible(false)
                viewModel.setCurrentVehicle(null)
            }
            .start()
    }

    // ==================== 数据操作 ====================

    /**
     * 保存车辆信息（从表单）
     */
    private fun saveVehicleFromForm() {
        // validateFormInput returns the first failing message, or null when the form is valid.
        val validationError = validateFormInput()
        if (validationError != null) {
            Toast.makeText(requireContext(), validationError, Toast.LENGTH_SHORT).show()
            return
        }

        val vehicle = createVehicleFromForm()
        // The form is hidden and the toast shown only when the ViewModel invokes this success
        // callback.
        viewModel.saveVehicle(vehicle) {
            // 成功回调
            hideVehicleForm()
            Toast.makeText(requireContext(), getString(R.string.vehicle_save_success), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 从表单创建Vehicle对象
     */
    private fun createVehicleFromForm(): Vehicle {
        // 拼接车牌号码
        val carNumber = binding.spProvince.selectedItem.toString() +
                       binding.spCityLetter.selectedItem.toString() +
                       binding.tvPlatNo.text.toString().trim()

        // Position 0 saves axis 2, size 1, zero measurements and switch 0. Other types parse the
        // axis from the spinner text, falling back to 2, take size as position + 1 (the reverse of
        // the - 1 in fillFormWithVehicle), and turn blank numbers into 0.0. Province "陕", city "A"
        // and field " H522N " join into "陕AH522N", with no dot.
        val isCar = binding.spCarType.selectedItemPosition == 0 // 0 = 轿车

        return Vehicle(
            carNumber = carNumber,
            carType = binding.spCarType.selectedItemPosition,
            vehicleAxis = if (isCar) 2 else (binding.spVehicleAxis.selectedItem.toString().toIntOrNull() ?: 2), // 轿车默认 2 轴
            vehicleHeight = if (!isCar) binding.etVehicleHeight.text.toString().toDoubleOrNull() ?: 0.0 else 0.0,
            vehicleLength = if (!isCar) binding.etVehicleLength.text.toString().toDoubleOrNull() ?: 0.0 else 0.0,
            vehicleWidth = if (!isCar) binding.etVehicleWidth.text.toString().toDoubleOrNull() ?: 0.0 else 0.0,
            vehicleSize = if (!isCar) (binding.spVehicleSize.selectedItemPosition + 1) else 1,
            vehicleLoad = if (!isCar) binding.etVehicleLoad.text.toString().toDoubleOrNull() ?: 0.0 else 0.0,
            vehicleWeight = if (!isCar) binding.etVehicleWeight.text.toString().toDoubleOrNull() ?: 0.0 else 0.0,
            isVehicleLoadSwitch = if (!isCar && binding.swIsVehicleLoadSwitch.isChecked) 1 else 0
        )
    }

    /**
     * 验证表单输入
     */
    private fun validateFormInput(): String? {
        // Checks run in order: plate empty, plate length, height, length, width, load, weight.
        // Position 0 stops after the plate checks.
        val carNumber = binding.tvPlatNo.text.toString().trim()
        val isCar = binding.spCarType.selectedItemPosition == 0 // 0 = 轿车

        if (carNumber.isEmpty()) {
            return getString(R.string.vehicle_error_car_number_empty)
        }

        // 车牌号码长度验证：应该为 5 位
        if (carNumber.length != 5) {
            return getString(R.string.vehicle_error_car_number_length)
        }

        // 轿车不需要验证车辆参数
        if (isCar) {
            return null
        }

        if (android.text.TextUtils.isEmpty(binding.etVehicleHeight.text)) {
            return getString(R.string.vehicle_error_height_empty)
        }

        if (android.text.TextUtils.isEmpty(binding.etVehicleLength.text)) {
            return getString(R.string.vehicle_error_length_empty)
        }

        if (android.text.TextUtils.isEmpty(binding.etVehicleWidth.text)) {
            return getString(R.string.vehicle_error_width_empty)
        }

        if (android.text.TextUtils.isEmpty(binding.etVehicleLoad.text)) {
            return getString(R.string.vehicle_error_load_empty)
        }

        if (android.text.TextUtils.isEmpty(binding.etVehicleWeight.text)) {
            return getString(R.string.vehicle_error_weight_empty)
        }

        return null
    }

    // ==================== UI状态管理 ====================

    private fun showLoading() {
        // Save and cancel are disabled while the ViewModel reports loading.
        binding.pbLoading.visibility = View.VISIBLE
        binding.btnSave.isEnabled = false
        binding.btnCancel.isEnabled = false
    }

    private fun hideLoading() {
        binding.pbLoading.visibility = View.GONE
        binding.btnCancel.isEnabled = true
        // 保存按钮根据表单验证结果设置，而不是直接启用
        updateSaveButtonState()
    }

    // ==================== 对话框管理 ====================

    private fun showDeleteConfirmDialog(vehicle: Vehicle) {
        // The message shows the plate after formatPlateNumber; only the positive button deletes.
        YolbaxlaxDialog.Builder(requireContext())
            .setTitle(getString(R.string.vehicle_delete_confirm))
            .setMessage(getString(R.string.vehicle_delete_message, formatPlateNumber(vehicle.carNumber)))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.delete)) {
                deleteVehicle(vehicle)
            }
            .show()
    }

    /**
     * 删除车辆
     */
    private fun deleteVehicle(vehicle: Vehicle) {
        // The car number is what identifies the vehicle to the ViewModel for deletion; the toast
        // shows only on the success callback.
        viewModel.deleteVehicle(vehicle.carNumber) {
            // 成功回调
            Toast.makeText(requireContext(), getString(R.string.vehicle_delete_success), Toast.LENGTH_SHORT).show()
        }
    }

    // ==================== Fragment生命周期 ====================

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding because the fragment can outlive its view; any later binding access
        // throws.
        _binding = null
    }

    companion object {
        private const val TAG = "MyVehiclesFragment"
        /**
         * Duration in milliseconds for both the fade-in and the fade-out of the form.
         */
        private const val ANIMATION_DURATION = 300L

        // 默认车辆参数值
        private const val DEFAULT_CAR_TYPE = 1 // 货车
        private const val DEFAULT_VEHICLE_AXIS = 1
        private const val DEFAULT_IS_VEHICLE_LOAD_SWITCH = false
        private const val DEFAULT_VEHICLE_SIZE = 1
    }
}
