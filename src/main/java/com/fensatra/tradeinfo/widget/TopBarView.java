/*
 * A title bar with a back image, a title, a right image and a right button, configured from XML
 * attributes. Each constructor falls through to the three-argument one. It sets the default title
 * size and color, reads the Topbar attributes, then inflates and binds the views, so
 * parseAttributes must run before initViews. Clicks on the back image, right image and right
 * button go through onClick to an optional TopBarClickListener. When a back drawable is given in
 * XML, the back image instead posts an EventBus back event through BackClickListener.
 */
package com.fensatra.tradeinfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

public class TopBarView extends FrameLayout implements View.OnClickListener{

    private int titleTextSize;
    private int titleColor;
    private Drawable backDrawable;
    private Drawable rightDrawable;
    private String titleText;
    private String rightButtonText;
    private ImageView rightImageView;
    private Button rightButton;
    private ImageView backView;
    private TextView titleView;
    private TopBarClickListener clickListener;

    //设定两个构造器的作用是前者的是不需要使用到自定义属性的时候使用，反之使用到了就用后者。
    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.AppTheme);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.app_title_text_size);
        // Dark gray default, applied only when a titleText attribute is present.
        titleColor = Color.rgb(0x43,0x43,0x43);

        parseAttributes(context, attrs);
        initViews(context);
    }

    /**
     * 获取xml文件中属性值
     * */
    private void parseAttributes(Context context, AttributeSet attrs) {
        //R.styleable.Topbar可以在自动生成的R.java文件中中找到
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        // Only attributes actually set in XML are visited, so unset fields keep their constructor
        // defaults or null.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.Topbar_titleText:
                    titleText = a.getString(attr);
                    break;
                case R.styleable.Topbar_titleTextSize:
                    // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is
                    // not scaled a second time.
                    titleTextSize = a.getDimensionPixelSize(attr, getResources().getDimensionPixelSize(R.dimen.app_title_text_size));
                    break;
                case R.styleable.Topbar_backDrawable:
                    backDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.Topbar_rightDrawable:
                    rightDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.Topbar_rightButtonText:
                    rightButtonText = a.getString(attr);
                    break;
            }
        }
        // The TypedArray must be recycled once its values are copied into fields.
        a.recycle();
    }

    /***
     * 找到各控件
     * */
    private void initViews(Context context) {
        // With attachToRoot true, the inflated views become children of this FrameLayout and the
        // returned view is this bar itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.custom_groupwidget, this, true);
        backView = (ImageView) view.findViewById(R.id.back_image);
        titleView = (TextView) view.findViewById(R.id.text_title);
        rightImageView = (ImageView) view.findViewById(R.id.right_image);
        rightButton = (Button) view.findViewById(R.id.right_button);

        // These default handlers route to onClick; the back one is replaced below when a back
        // drawable exists, and clickListener then never sees back clicks.
        backView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        if(null != backDrawable) {
            backView.setImageDrawable(backDrawable);
            backView.setOnClickListener(new BackClickListener(this));
        }

        if(null != rightDrawable) {
            rightImageView.setImageDrawable(rightDrawable);
        }

        // Without rightButtonText the button gets no handler here, but callers can still reach it
        // through getRightButton.
        if(null != rightButtonText) {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(this);
        }

        // Size and color are applied only together with XML title text; setTitle later changes
        // only the text.
        if(null != titleText) {
            titleView.setText(titleText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize); //设置文字大小
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * getter and setter
     * */
    public ImageView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setClickListener(TopBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the right image and the right button both map to onRightClick,
        // and clicks are dropped while no listener is set.
        switch (view.getId()) {
            case R.id.back_image:
                if(null != clickListener) {
                    clickListener.onBackClick();
                }
                break;

            case R.id.right_image:
                if(null != clickListener) {
                    clickListener.onRightClick();
                }
                break;
            case R.id.right_button:
                if(null != clickListener) {
                    clickListener.onRightClick();
                }
                break;
        }
    }

    /**
     * 点击回调
     * */
    public static interface  TopBarClickListener{
        /**
         * 左按钮点击时回调此方法
         * */
        void onBackClick();

        /**
         * 右按钮点击时回调此方法
         * */
        void onRightClick();
    }

}
