/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again. The constructor does every lookup at once and checks each view's type. unbind nulls the
 * same fields, so the fragment holds no views after its view is destroyed. Each instance can be
 * unbound only once.
 */
package com.eldatia.b2b.module.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ExpandableTextView;

public class CompanyQualificationFragment_ViewBinding implements Unbinder {
  private CompanyQualificationFragment target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class raises an error whose
   * message uses the given field description.
   */
  public CompanyQualificationFragment_ViewBinding(CompanyQualificationFragment target,
      View source) {
    this.target = target;

    target.recyclerGrid = Utils.findRequiredViewAsType(source, R.id.recycler_grid, "field 'recyclerGrid'", RecyclerView.class);
    target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", RecyclerView.class);
    target.tvBasicData = Utils.findRequiredViewAsType(source, R.id.tv_basic_data, "field 'tvBasicData'", ExpandableTextView.class);
    target.tvAbility = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'tvAbility'", ExpandableTextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", ExpandableTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ExpandableTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", ExpandableTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", ExpandableTextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", ExpandableTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ExpandableTextView.class);
    target.tvLealPerson = Utils.findRequiredViewAsType(source, R.id.tv_leal_person, "field 'tvLealPerson'", ExpandableTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", ExpandableTextView.class);
    target.tvBusinessTerm = Utils.findRequiredViewAsType(source, R.id.tv_business_term, "field 'tvBusinessTerm'", ExpandableTextView.class);
    target.tvAuthority = Utils.findRequiredViewAsType(source, R.id.tv_authority, "field 'tvAuthority'", ExpandableTextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    // There is no type check here because the field is a plain View.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    CompanyQualificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order.
    target.recyclerGrid = null;
    target.recyclerLabel = null;
    target.tvBasicData = null;
    target.tvAbility = null;
    target.tvBrand = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvRange = null;
    target.tvNum = null;
    target.tvLealPerson = null;
    target.tvType = null;
    target.tvBusinessTerm = null;
    target.tvAuthority = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.vLine1 = null;
  }
}
