/*
 * Reads the game's identifiers from the FTgame_config.xml asset at construction and saves them
 * through SDKDataConfig right away. The defaults (appid "1000001", cchid "1", empty mdid) stay in
 * effect for any tag the file lacks. They are saved even when reading fails, because failures are
 * only logged and passed to the listener with code 10001, not thrown. The mdid from the file
 * passes through getLocalRefer, so a fallback value in the XML can be replaced by the MDID stored
 * earlier.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.content.res.AssetManager;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.LogUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetGameConfig {
    //兜底 广告位
    private final String CONFIG_MDID_CONTENT = "sy00000_1";
    private String appid = "1000001";
    private String cchid = "1";
    private String mdid = "";
    private Context context;
    private FTResultListener initCallback;

    public GetGameConfig(Context context, FTResultListener initCallback) {
        this.context = context;
        this.initCallback = initCallback;
        // Order matters here. getLocalRefer reads the previously stored MDID during parsing, and
        // saveConfigValue then overwrites that stored value.
        getGameInfo();
        saveConfigValue();
    }

    private void saveConfigValue() {
        SDKDataConfig.putAppId(context,appid);
        SDKDataConfig.putCCHID(context,cchid);
        SDKDataConfig.putMDID(context,mdid);
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCchid() {
        return cchid;
    }

    public void setCchid(String cchid) {
        this.cchid = cchid;
    }

    public String getMdid() {
        return mdid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    private void getGameInfo(){
        AssetManager am = context.getAssets(); //获得该应用的AssetManager
        if (am != null) {
            // Try-with-resources closes the asset stream. AssetManager.open throws IOException
            // when the asset cannot be opened, which lands in the catch below.
            try (InputStream in = am.open("FTgame_config.xml")) {
                if (in != null) {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser(); //获取XMLpull解析器
                    parser.setInput(in, "utf-8");
                    int type = parser.getEventType();
                    // Only start tags are inspected. nextText leaves the parser on the element's
                    // end tag, so next() resumes after it. A repeated tag overwrites the earlier
                    // value.
                    while (type != XmlPullParser.END_DOCUMENT) {
                        switch (type) {
                            case XmlPullParser.START_TAG:
                                String tag = parser.getName();
                                if (tag.equals("appid")) {
                                    setAppid(parser.nextText().trim());
                                }
                                if (tag.equals("cchid")) {
                                    setCchid(parser.nextText().trim());
                                }
                                // Example: <mdid> sy00000_1 </mdid> is trimmed to the fallback,
                                // and with a stored MDID of "abc" the field becomes "abc".
                                if (tag.equals("mdid")) {
                                    setMdid(getLocalRefer(context, parser.nextText().trim()));
                                }
                                break;
                        }
                        type = parser.next();
                    }
                } else {
                    LogUtil.e("FTgame_config.xml文件不存在");
                    if (initCallback != null) {
                        initCallback.onFail(10001, "FTgame_config.xml文件不存在");
                    }
                }
            } catch (Exception e) {
                // Fields keep whatever was read before the error, and the constructor still saves
                // them.
                LogUtil.e(e.getLocalizedMessage());
                LogUtil.e("FTgame_config.xml文件配置错误");
                if (initCallback != null) {
                    initCallback.onFail(10001, "FTgame_config.xml文件配置错误");
                }
            }
        } else {
            LogUtil.e("Activity参数不能为空");
            if (initCallback != null) {
                initCallback.onFail(10001, "Activity参数不能为空");
            }
        }
    }

    @Override
    public String toString() {
        return "appid:" + appid + " | cchid:" + cchid + " | mdid:" + mdid;
    }
    
    /**
     * xml 中的广告位为兜底值时，改用本地保存的广告位
     */
    public String getLocalRefer(Context context, String referXml) {
    	// Values other than the fallback are returned unchanged. For the fallback, the MDID
    	// already stored locally is returned, or the fallback itself when none is stored.
    	String local = SDKDataConfig.getMDID(context);
		if (referXml.equals(CONFIG_MDID_CONTENT) && !"".equals(local)) {
			referXml = local;
		}
		return referXml;
    }
}
