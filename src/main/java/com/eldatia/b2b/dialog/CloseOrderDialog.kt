/*
 * A centered, dimmed dialog collects a close reason. Confirming with a reason that is not blank
 * after trimming passes it to the registered listener and closes the dialog, while cancel or the
 * close icon only dismiss it. The constructor sets the layout before configuring the window and
 * wiring listeners. Each text change updates a counter in the form "length / 25".
 */
package com.eldatia.b2b.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.eldatia.b2b.R
import com.eldatia.b2b.utils.UIHelper
import com.torsanix.utils.ext.ToastUtils
import kotlinx.android.synthetic.main.dialog_close_order.*

class CloseOrderDialog(context: Context) : Dialog(context, R.style.CitySelectDialogStyle), TextWatcher,
    View.OnClickListener {

    // Stays null until setOnConfirmListener is called; confirming still validates and dismisses,
    // but then reports nothing.
    private var mCallBack: OnConfirmListener? = null

    init {
        // Must run first, because the synthetic view references used in initListener resolve
        // against this inflated layout.
        setContentView(R.layout.dialog_close_order)
        initConfig()
        initListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel, R.id.iv_close -> {
                dismiss()
            }
            R.id.btn_confirm -> {
                // Input that trims to empty, including whitespace only, shows a toast and returns
                // early, so the dialog stays open.
                val message = et_cause.text.toString().trim()
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.show(context, "请填写关闭原因")
                    return
                }
                this.mCallBack?.onConfirmClick(et_cause.text.toString().trim())
                dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun initConfig() {
        val window: Window? = window
        val params: WindowManager.LayoutParams? = window?.attributes
        if (params != null) {
            params.gravity = Gravity.CENTER
        }
        if (params != null) {
            params.dimAmount = 0.6f
        }
        if (params != null) {
            // Integer math gives six sevenths of the display width, for example 1080 * 6 / 7 =
            // 925.
            params.width = UIHelper.getDisplayWidth() * 6 / 7
        }
        window?.attributes = params

        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun initListener() {
        et_cause.addTextChangedListener(this)
        iv_close.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Shows the untrimmed current length against a fixed 25, for example "7 / 25".
        tv_num.text = String.format("%s / %s", s?.length, 25.toString())
    }

    fun setOnConfirmListener(callBack: OnConfirmListener) {
        this.mCallBack = callBack
    }

    interface OnConfirmListener {
        fun onConfirmClick(str: String)
    }
}
