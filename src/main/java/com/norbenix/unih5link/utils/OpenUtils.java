/*
 * Reads a JSON file from the APK assets into an H5UniConfigBean. Each of nine known keys is copied
 * into the bean when present. A key that is absent leaves that field at the bean's default, and
 * unknown keys are ignored.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;

import com.norbenix.unih5link.bean.H5UniConfigBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class OpenUtils {

    public static H5UniConfigBean getConfigForAssets(Context context, String file) {
        // Lines are joined with "\n" between them but not after the last one, so a trailing
        // newline in the asset is dropped before parsing.
        String result = "";
        H5UniConfigBean h5UniConfigBean = null;
        try {
            InputStream stream = context.getAssets().open(file);
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            boolean isFirst = true;
            while (line != null) {
                if (!isFirst) {
                    result += "\n";
                }
                result += line;
                line = bufferedReader.readLine();
                isFirst = false;
            }
            bufferedReader.close();

            // The bean is created only after the whole file has been read. A missing or unreadable
            // asset returns null. Text that is not valid JSON returns a bean with no fields set.
            h5UniConfigBean = new H5UniConfigBean();

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("gameKey")) {
                // org.json getString turns non-string values into text, so "gameId": 12 is stored
                // as "12".
                String gameKey = jsonObject.getString("gameKey");
                h5UniConfigBean.setGameKey(gameKey);
            }
            if (jsonObject.has("channelId")) {
                String channelId = jsonObject.getString("channelId");
                h5UniConfigBean.setChannelId(channelId);
            }
            if (jsonObject.has("gameId")) {
                String gameId = jsonObject.getString("gameId");
                h5UniConfigBean.setGameId(gameId);
            }
            if (jsonObject.has("refer")) {
                String refer = jsonObject.getString("refer");
                h5UniConfigBean.setRefer(refer);
            }
            if (jsonObject.has("showPrivacy")) {
                String showPrivacy = jsonObject.getString("showPrivacy");
                h5UniConfigBean.setShowPrivacy(showPrivacy);
            }

            // The key must match the JSON spelling showFlaotView exactly.
            if (jsonObject.has("showFlaotView")) {
                String showFlaotView = jsonObject.getString("showFlaotView");
                h5UniConfigBean.setShowFlaotView(showFlaotView);
            }

            if (jsonObject.has("spreadName")) {
                String spreadName = jsonObject.getString("spreadName");
                h5UniConfigBean.setSpreadName(spreadName);
            }

            if (jsonObject.has("spreadAppId")) {
                String spreadAppId = jsonObject.getString("spreadAppId");
                h5UniConfigBean.setSpreadAppId(spreadAppId);
            }

            if (jsonObject.has("spreadAppKey")) {
                String spreadAppKey = jsonObject.getString("spreadAppKey");
                h5UniConfigBean.setSpreadAppKey(spreadAppKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("文件打开错误!");
        }

        return h5UniConfigBean;
    }
}
