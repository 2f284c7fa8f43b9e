/*
 * Wires the activity to its layout. A constructor finds each id under a root view, casts it to the
 * field's type and stores it in the activity, then attaches listeners to the two clickable images.
 * The activity's view fields are usable from the end of the constructor until unbind, which nulls
 * them and detaches both listeners; a second unbind call throws.
 */
package com.eldatia.b2b.module.partner_profit.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the activity's six views to its fields and sends the clicks of two of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class ProfitListActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind, and unbind checks
     * it to refuse a second call.
     */
    private ProfitListActivity target;

    /**
     * The two clickable views are also kept here, apart from the activity's fields, so unbind can
     * still detach their listeners after it has nulled those fields.
     */
    private View viewIvBack;
    private View viewIvBankCard;

    public ProfitListActivity_ViewBinding(ProfitListActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ProfitListActivity_ViewBinding(final ProfitListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bank_card, "field 'ivBankCard' and method 'onClick'");
        target.ivBankCard = Utils.castView(view, R.id.iv_bank_card, "field 'ivBankCard'", ImageView.class);
        viewIvBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.constraintMain = Utils.findRequiredViewAsType(source, R.id.constraint_main, "field 'constraintMain'", ConstraintLayout.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        ProfitListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivBankCard = null;
        target.tvTitle = null;
        target.constraintMain = null;
        target.frameContainer = null;
        target.magicIndicator = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBankCard.setOnClickListener(null);
        viewIvBankCard = null;
    }
}
