/*
 * Supplies one grid cell per platform code for the share dialog. The platform array, the share
 * parameters and the click listener are set through chained setters. getView maps each code to an
 * icon and a display name, and a tap passes that code and the current Bundle to the listener.
 */
package org.syvirex.minishare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelio.miniworld.common.R;

/**
 * Grid items of the share dialog: one icon and name per platform; a click picks that platform.
 */
public class WebViewShareAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so getCount returns 0 before setPlatforms is called; setPlatforms keeps the
     * caller's array itself, so later changes to that array show up here.
     */
    private String[] platforms = new String[0];
    private Bundle shareParams;
    private OnWebViewShareListener listener;

    public WebViewShareAdapter(Context context) {
        this.mContext = context;
    }

    public WebViewShareAdapter setPlatforms(String[] platforms) {
        this.platforms = platforms;
        return this;
    }

    public WebViewShareAdapter setShareParams(Bundle shareParams) {
        this.shareParams = shareParams;
        return this;
    }

    public WebViewShareAdapter setOnWebViewShareListener(OnWebViewShareListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return this.platforms.length;
    }

    @Override
    public Object getItem(int position) {
        return this.platforms[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cell the grid hands back when there is one, otherwise inflates a new one
        // without attaching it to parent, as adapter views must be.
        View v = convertView != null ? convertView
                : LayoutInflater.from(this.mContext).inflate(R.layout.webview_share_recycler_item, parent, false);
        final String platform = this.platforms[position];
        // An unknown code keeps icon 0, which clears the image, and shows the raw code as its
        // label; for example "fx_xx" appears as the text fx_xx with no picture.
        int icon = 0;
        String name = platform;
        switch (platform) {
            case "fx_wx": icon = R.drawable.ic_share_wechat; name = "微信"; break;
            case "fx_pyq": icon = R.drawable.ic_share_moments; name = "朋友圈"; break;
            case "fx_qq": icon = R.drawable.ic_share_qq; name = "QQ"; break;
            case "fx_qqkj": icon = R.drawable.ic_share_qzone; name = "QQ空间"; break;
            case "fx_wb": icon = R.drawable.ic_share_weibo; name = "微博"; break;
            case "fx_fb": icon = R.drawable.fx_fb; name = "Facebook"; break;
            case "fx_tw": icon = R.drawable.fx_tw; name = "Twitter"; break;
            default: break;
        }
        ((ImageView) v.findViewById(R.id.webview_share_img)).setImageResource(icon);
        ((TextView) v.findViewById(R.id.webview_share_tv)).setText(name);
        // A fresh click listener is set on every bind, so a reused cell reports the platform of
        // its current position rather than the one it was first built for.
        v.findViewById(R.id.webview_share_layout_recycler_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener and params are read at tap time, so setters called after the grid
                // is shown still take effect; with no listener a tap does nothing.
                if (WebViewShareAdapter.this.listener != null) {
                    WebViewShareAdapter.this.listener.onWebViewShareClick(platform, WebViewShareAdapter.this.shareParams);
                }
            }
        });
        return v;
    }
}
