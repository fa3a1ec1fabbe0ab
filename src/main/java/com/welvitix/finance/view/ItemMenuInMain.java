/*
 * Home-screen menu tile that inflates an icon, a title and a count badge into this LinearLayout.
 * The icon, the title and the starting badge count come from the ItemMenuInMain XML attributes.
 * updateTipCount can later change the badge, which is visible only for counts above zero.
 */
package com.welvitix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.finance.R;

/**
 * description：首页的Item
 */
public class ItemMenuInMain extends LinearLayout {

    ImageView icon;

    TextView name;

    TextView tip;

    public ItemMenuInMain(Context context) {
        this(context, null);
    }

    public ItemMenuInMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMenuInMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with a null root drops the layout root's own layout params; the match-parent
        // params below replace them.
        View view = LayoutInflater.from(context).inflate(R.layout.oes_item_main_menu, null);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(view, layoutParams); //添加item到linearLayout中
        icon = view.findViewById(R.id.item_icon);
        name = view.findViewById(R.id.item_name);
        tip = view.findViewById(R.id.item_tip);

        this.setClickable(true); //设置可点击

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ItemMenuInMain, defStyleAttr, 0);

        //item_icon属性的值对应设置,在此也就是图片的资源id
        //后面跟着的是reference id为R.mipmap.ic_launcher的值
        int imageId = a.getResourceId(R.styleable.ItemMenuInMain_item_icon, R.mipmap.ic_launcher);
        // The launcher icon serves as the "not set" marker, so when the attribute is absent the
        // icon defined in the layout stays.
        if (imageId != R.mipmap.ic_launcher) {
            icon.setImageResource(imageId);
        }
        //获取属性item_title
        String title = a.getString(R.styleable.ItemMenuInMain_item_title);
        name.setText(title);

        //获取属性item_tip
        int tips = a.getInt(R.styleable.ItemMenuInMain_item_tip, 0);
        updateTipCount(tips);

        a.recycle();//释放资源
    }

    public void updateTipCount(int tipCount) {
        // Example: 3 shows "3", while 0 or a negative count hides the badge with GONE so it takes
        // no space.
        if (tipCount > 0) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(String.valueOf(tipCount));
        } else {
            tip.setVisibility(View.GONE);
        }
    }
}
