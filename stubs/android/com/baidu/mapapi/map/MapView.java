package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView (the SDK and its map renderer are not served by any
 * registry). A plain View: no map tiles are drawn; it shows that no map is available and, when
 * the my-location layer is on, the last position it was given. A tap reports the map centre to
 * the map's click listener.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.release();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        map.dispatchClick();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText("地图不可用", x, y, textPaint);
        MyLocationData here = map.getShownLocation();
        if (here != null) {
            canvas.drawText("我的位置 " + here.latitude + ", " + here.longitude, x,
                    y + textPaint.getTextSize() * 1.5f, textPaint);
        }
        LatLng centre = map.getCentre();
        if (centre != null) {
            canvas.drawText("中心 " + centre.latitude + ", " + centre.longitude, x,
                    y + textPaint.getTextSize() * 3f, textPaint);
        }
    }
}
