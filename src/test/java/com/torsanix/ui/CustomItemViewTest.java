/*
 * Builds a CustomItemView from a Robolectric AttributeSet carrying the widget library's custom
 * attributes. It then finds the child views by id to confirm that each attribute reached the right
 * text, colour, size or visibility.
 */
package com.torsanix.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torsanix.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A settings row declared with its custom attributes shows the texts, colours and lines they give. */
@RunWith(RobolectricTestRunner.class)
public class CustomItemViewTest {

    @Test
    public void showsTheTextsColoursAndLinesFromItsAttributes() {
        // A Robolectric-started Activity gives the view a themed context, so no layout from the
        // app is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_text, "账户余额")
                .addAttribute(R.attr.item_left_text_color, "#ff112233")
                .addAttribute(R.attr.item_left_text_size, "30px")
                .addAttribute(R.attr.item_right_text, "¥12.50")
                .addAttribute(R.attr.item_right2_text, "去充值")
                .addAttribute(R.attr.item_line_top_visibility, "gone")
                .addAttribute(R.attr.item_line_bottom_visibility, "invisible")
                .build();

        CustomItemView item = new CustomItemView(activity, attrs);

        TextView left = item.findViewById(R.id.tv_left);
        assertEquals("账户余额", left.getText().toString());
        // The attribute string "#ff112233" is read as the ARGB int 0xff112233.
        assertEquals(0xff112233, left.getCurrentTextColor());
        // getTextSize is in pixels, so the "30px" attribute must come back as 30 with no density
        // scaling.
        assertEquals(30f, left.getTextSize(), 0.01f);
        assertEquals("¥12.50", ((TextView) item.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("去充值", ((TextView) item.findViewById(R.id.tv_right2)).getText().toString());
        // The enum values "gone" and "invisible" map to View.GONE and View.INVISIBLE on the top
        // and bottom lines.
        assertEquals(View.GONE, item.findViewById(R.id.view_top).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.view_bottom).getVisibility());
    }
}
