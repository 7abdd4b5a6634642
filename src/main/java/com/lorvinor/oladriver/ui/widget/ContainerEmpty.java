/*
 * Builds an empty-state panel by inflating layout_container_empty into this RelativeLayout,
 * binding its icon and two labels with ButterKnife and stretching it to fill the layout.
 * setEmptyState then fills those views from resource ids.
 */
package com.lorvinor.oladriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

public class ContainerEmpty extends RelativeLayout {

    @BindView(R.id.container_empty_icon)
    ImageView mIconImgView;
    @BindView(R.id.container_empty_label)
    TextView mLabelTxtView;
    @BindView(R.id.container_empty_label_desc)
    TextView mLabelDescTxtView;

    public ContainerEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and given match-parent params before addView, so it fills this
        // layout.
        View containerEmpty = layoutInflater.inflate(R.layout.layout_container_empty, null, false);
        // Binding has to run before setEmptyState, which dereferences the three bound views.
        ButterKnife.bind(this,containerEmpty);
        containerEmpty.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(containerEmpty);
    }

    public void setEmptyState(int icon, int lable, int lableDesc) {
        mIconImgView.setImageResource(icon);
        // Strings are resolved through the application context, not this view's context.
        mLabelTxtView.setText(OlaApplication.getContext().getString(lable));
        mLabelDescTxtView.setText(OlaApplication.getContext().getString(lableDesc));
    }

}
