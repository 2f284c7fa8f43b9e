/*
 * Inflates two data-binding layouts through DataBindingUtil and checks three things. The generated
 * Impl class comes back. Each binding field is the same object that findViewById returns on the
 * root. For the first layout, the root maps back to its binding.
 */
package com.eldatia.b2b.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.eldatia.b2b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two data-binding layouts inflate through DataBindingUtil, which finds the app's mapper
 * through the root mapper and hands back the generated binding with its views filled by id.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void inputOrderCodeLayoutInflatesIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // A null parent with attach false gives a standalone root to look views up in.
        ActivityInputOrderCodeBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_input_order_code, null, false);

        // The Impl class is what the binding generator produces for a layout; getting it shows the
        // app's mapper was found.
        assertTrue(binding instanceof ActivityInputOrderCodeBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.et_code), binding.etCode);
        assertSame(binding.getRoot().findViewById(R.id.tv_send_code), binding.tvSendCode);
        // getBinding returns this binding only if inflating tagged the root with it.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void wholesalerHomeLayoutInflatesIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FragmentWholesalerHomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wholesaler_home, null, false);

        assertTrue(binding instanceof FragmentWholesalerHomeBindingImpl);
        // Snake-case and camel-case ids both end up as camel-case fields, e.g. tv_order_num
        // becomes tvOrderNum.
        assertSame(binding.getRoot().findViewById(R.id.saleMoneyRlView), binding.saleMoneyRlView);
        assertSame(binding.getRoot().findViewById(R.id.tv_order_num), binding.tvOrderNum);
        assertSame(binding.getRoot().findViewById(R.id.iv_take_money_tip), binding.ivTakeMoneyTip);
        assertSame(binding.getRoot().findViewById(R.id.nearSalesTrend), binding.nearSalesTrend);
        assertSame(binding.getRoot().findViewById(R.id.productSale), binding.productSale);
    }
}
