/*
 * Copies a remote configuration, given as a JSON string, into a shared AdController one key at a
 * time, and keeps the controller's current value wherever a key is absent. Once the values are
 * copied it passes cache and tracker values to the controller's helper objects and sets the MiMo
 * personalisation flag. It then reports success to the LoginCallback, with or without login dialog
 * text, may ask the callback to log in, and starts the MiMo ad SDK when an app id is supplied. An
 * empty body, bad JSON or any other throwable ends in a failure report followed by a login
 * request. The controller, callback and activity are fixed at construction and are shared with
 * whoever else holds them.
 */
package com.privonor.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.wc.ads.AdController;
import com.wc.ads.CloseButton;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

public class ConfigResultHandler2 implements Gs.ConfigCallback {
    /**
     * Receives every parsed value in place through AdController's static setters, so other holders
     * of this same instance see the new settings.
     */
    public final AdController config;
    /**
     * May be null; each use below is guarded, and with no callback the success and failure reports
     * and the login request are skipped.
     */
    public final LoginCallback callback;
    /**
     * Supplies the app name and context for MiMo initialisation and the host for the float window.
     */
    public final Activity activity;

    public ConfigResultHandler2(AdController config, LoginCallback callback, Activity activity) {
        this.config = config;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Applies the remote configuration to the controller, reports the result to the
     * login callback and initialises the MiMo ad SDK when an app id is present.
     */
    @Override
    public void onResult(String json) {
        // One try block covers the whole method, so a JSONException from a malformed body or a
        // throwable inside an SDK call reaches the catch below; settings already applied before
        // the throw stay applied.
        try {
            // A null or empty body is sent to the failure path before any parsing or setter call,
            // so the controller is left untouched.
            if (TextUtils.isEmpty(json)) throw new Exception(StringDecoder.decode(new byte[]{},new byte[]{}));
            JSONObject obj = new JSONObject(json);
            // Read now but stored only near the end, after every other setting; optInt with no
            // fallback yields 0 when the key is missing.
            int versionCode = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}));
            // Pattern used by most lines below: the controller's current value is the optInt or
            // optString fallback, so an absent key writes back what is already there; e.g., a
            // current timeout of 5 and no key gives setTimeoutSeconds(config, 5).
            AdController.setTimeoutSeconds(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getTimeoutSeconds(config)));
            // Not written to the controller; a non-empty value later starts MiMo SDK
            // initialisation, and a missing key gives "" so that step is skipped.
            String appId = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            // This and the next three texts reach the callback only when the extras flag read
            // later is not 1; otherwise they are dropped.
            String loginTitle = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            String loginBody = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            String loginConfirm = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            String loginCancel = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            // Boolean settings travel as ints: the current flag becomes 1 or 0 as the fallback and
            // the result is compared with 1, so only exactly 1 enables; e.g., 2 disables, and a
            // missing key keeps the current state.
            AdController.setBannerEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isBannerEnabled(config) ? 1 : 0) == 1);
            AdController.setInterstitialEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), config.interstitialEnabled ? 1 : 0) == 1);
            AdController.setSplashEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isSplashEnabled(config) ? 1 : 0) == 1);
            AdController.setRewardEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isRewardEnabled(config) ? 1 : 0) == 1);
            AdController.setFeedEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isFeedEnabled(config) ? 1 : 0) == 1);
            AdController.setNativeEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isNativeEnabled(config) ? 1 : 0) == 1);
            AdController.setDrawEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isDrawEnabled(config) ? 1 : 0) == 1);
            AdController.setFullscreenEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isFullscreenEnabled(config) ? 1 : 0) == 1);
            AdController.setBoxEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isBoxEnabled(config) ? 1 : 0) == 1);
            // Missing keys default to 0 here, and zero or negative sizes leave the static
            // CloseButton.closeSize unchanged; e.g., 24 sets it to 24 while -3 changes nothing.
            // The field is static, so the size applies beyond this controller.
            int closeBtnSize = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 0);
            if (closeBtnSize > 0) CloseButton.closeSize = closeBtnSize;
            AdController.setCacheEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isCacheEnabled(config) ? 1 : 0) == 1);
            AdController.setPreloadEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isPreloadEnabled(config) ? 1 : 0) == 1);
            AdController.setRetryCount(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getRetryCount(config)));
            AdController.setCacheSize(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getCacheSize(config)));
            AdController.setMaxShows(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getMaxShows(config)));
            AdController.setAppKey(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getAppKey(config)));
            AdController.setAppSecret(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getAppSecret(config)));
            // The secret set on the previous line is passed to the controller's readString
            // together with the JSON object, and whatever readString returns becomes the stored
            // secret.
            AdController.setAppSecret(config, config.readString(obj, AdController.getAppSecret(config), StringDecoder.decode(new byte[]{},new byte[]{})));
            AdController.setUnitId(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getUnitId(config)));
            AdController.setPosId(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getPosId(config)));
            AdController.setSlotId(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSlotId(config)));
            AdController.setUrl(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getUrl(config)));
            AdController.setDebugEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isDebugEnabled(config) ? 1 : 0) == 1);
            AdController.setMode(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getMode(config)));
            AdController.setTitle(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getTitle(config)));
            AdController.setBody(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getBody(config)));
            AdController.setIconUrl(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getIconUrl(config)));
            AdController.setDelay(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getDelay(config)));
            AdController.setDuration(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getDuration(config)));
            AdController.setLabel(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getLabel(config)));
            AdController.setHint(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getHint(config)));
            AdController.setLimit(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getLimit(config)));
            AdController.setOffset(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getOffset(config)));
            AdController.setWeight(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getWeight(config)));
            AdController.setSkipEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isSkipEnabled(config) ? 1 : 0) == 1);
            AdController.setMuteEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isMuteEnabled(config) ? 1 : 0) == 1);
            AdController.setAutoPlay(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isAutoPlay(config) ? 1 : 0) == 1);
            AdController.setNote(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getNote(config)));
            AdController.setRank(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getRank(config)));
            AdController.setPriority(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getPriority(config)));
            AdController.setLoopEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isLoopEnabled(config) ? 1 : 0) == 1);
            AdController.setChannel(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getChannel(config)));
            AdController.setRegion(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getRegion(config)));
            AdController.setVendor(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getVendor(config)));
            AdController.setVersion(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getVersion(config)));
            AdController.setLanguage(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getLanguage(config)));
            AdController.setTrackingEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isTrackingEnabled(config) ? 1 : 0) == 1);
            AdController.setTag(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getTag(config)));
            AdController.setPreviewEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isPreviewEnabled(config) ? 1 : 0) == 1);
            AdController.setAlias(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getAlias(config)));
            // Held locally and applied to the cache manager only when the controller reports
            // itself initialised.
            String cacheKey = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            // Defaults to "" and is always handed to AdConfigManager.parseConfig, whether or not
            // the controller is initialised.
            String stickyData = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
            AdController.setShakeEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isShakeEnabled(config) ? 1 : 0) == 1);
            // Unlike most settings, this one and the next fall back to -1 rather than the current
            // value, so a missing key overwrites any earlier setting with -1.
            AdController.setTimeoutMs(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), -1));
            AdController.setRetryDelay(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), -1));
            // This value and the next are written to the two tracker holders at the very end, and
            // an absent key still overwrites them with "".
            String trackerA = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
            String extData = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
            AdController.setLogEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isLogEnabled(config) ? 1 : 0) == 1);
            AdController.setCrashEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isCrashEnabled(config) ? 1 : 0) == 1);
            AdController.setGdprEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isGdprEnabled(config) ? 1 : 0) == 1);
            AdController.setAgeGate(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isAgeGate(config) ? 1 : 0) == 1);
            AdController.setIntervalSec(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getIntervalSec(config)));
            AdController.setMaxLoad(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getMaxLoad(config)));
            AdController.setMinLoad(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getMinLoad(config)));
            AdController.setBatchSize(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getBatchSize(config)));
            AdController.setThreshold(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getThreshold(config)));
            AdController.setBlockEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isBlockEnabled(config) ? 1 : 0) == 1);
            AdController.setEndpoint(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getEndpoint(config)));
            AdController.setRetries(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getRetries(config)));
            AdController.setRetries(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getRetries(config)));
            AdController.setWindow(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getWindow(config)));
            // Defaults to on: a missing key gives 1 and so true; any other number turns
            // personalised ads off when applied to the MiMo SDK below.
            boolean personalizedEnabled = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 1) == 1;
            // Stored in the settings store only when the controller is initialised; otherwise the
            // value is discarded for this result.
            String partnerTrackerB = obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), "");
            AdController.setSampleRate(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSampleRate(config)));
            // Defaults to off; the float window is shown at the end only when this is exactly 1
            // and the controller is initialised.
            boolean cfgFloat = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 0) == 1;
            AdController.setCompressEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isCompressEnabled(config) ? 1 : 0) == 1);
            AdController.setEncryptEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isEncryptEnabled(config) ? 1 : 0) == 1);
            AdController.setQuota(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getQuota(config)));
            AdController.setSecureEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isSecureEnabled(config) ? 1 : 0) == 1);
            AdController.setToken(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getToken(config)));
            AdController.setSignature(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSignature(config)));
            AdController.setFlags(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getFlags(config)));
            AdController.setDedupEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isDedupEnabled(config) ? 1 : 0) == 1);
            AdController.setReportEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isReportEnabled(config) ? 1 : 0) == 1);
            AdController.setFallbackEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isFallbackEnabled(config) ? 1 : 0) == 1);
            AdController.setMaxRetry(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getMaxRetry(config)));
            AdController.setAsyncEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isAsyncEnabled(config) ? 1 : 0) == 1);
            AdController.setServer(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getServer(config)));
            AdController.setPort(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getPort(config)));
            AdController.setHttpsEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isHttpsEnabled(config) ? 1 : 0) == 1);
            AdController.setCompatEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isCompatEnabled(config) ? 1 : 0) == 1);
            AdController.setScene(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getScene(config)));
            AdController.setVisibleEnabled(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isVisibleEnabled(config) ? 1 : 0) == 1);
            AdController.setFormat(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getFormat(config)));
            AdController.setCodec(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getCodec(config)));
            AdController.setCountry(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getCountry(config)));
            AdController.setCarrier(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getCarrier(config)));
            AdController.setModel(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getModel(config)));
            AdController.setOsType(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getOsType(config)));
            AdController.setBrandId(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getBrandId(config)));
            AdController.setAdType(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getAdType(config)));
            AdController.setSlotType(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSlotType(config)));
            AdController.setExtra(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getExtra(config)));
            AdController.setSilent(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.isSilent(config) ? 1 : 0) == 1);
            AdController.setSort(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSort(config)));
            AdController.setCount(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getCount(config)));
            AdController.setOffsetMs(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getOffsetMs(config)));
            AdController.setStep(config, obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getStep(config)));
            AdController.setPrefix(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getPrefix(config)));
            AdController.setSuffix(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getSuffix(config)));
            AdController.setHeader(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), AdController.getHeader(config)));
            AdController.setFooter(config, obj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), config.footer));
            // Applied last among the plain settings; because it was read without a fallback, a
            // missing key stores 0 rather than keeping the previous version code.
            AdController.setVersionCode(config, versionCode);
            // Set before the callback is notified or the SDK is initialised, so the flag is
            // already in place when MiMoNewSdk.init runs.
            MiMoNewSdk.setPersonalizedAdEnabled(personalizedEnabled);
            // Runs even when the sticky data is "", leaving it to the manager to handle an empty
            // string.
            AdConfigManager.getInstance().parseConfig(stickyData);
            // Cache key and partner tracker depend on the controller's own initialised state; when
            // it is false both values from this result are lost.
            if (config.isInitialized()) {
                AdController.getCacheManager(config).setCacheKey(cacheKey);
                AdController.getSettingsStore(config).setValue(partnerTrackerB);
            }
            // Both this flag and the next default to 1 when the key is absent.
            int loginEnabled = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 1);
            boolean extrasEnabled = obj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 1) == 1;
            // With extras on, which is the default, the callback gets success with false and four
            // empty strings; only an explicit value other than 1 sends true and the four login
            // texts read above.
            if (callback != null) {
                if (extrasEnabled) {
                    callback.callback(true, false, "", "", "", "");
                } else {
                    callback.callback(true, true, loginTitle, loginBody, loginConfirm, loginCancel);
                }
            }
            // A login request follows when the flag is 1, the default; for any other value
            // AdController.shouldLogin decides, and because of short-circuiting it is not
            // consulted at all when the flag is 1.
            if (loginEnabled == 1 || AdController.shouldLogin(config, loginEnabled)) {
                if (callback != null) callback.loginMi();
            }
            // The SDK starts only with a non-empty app id; debug is always built off and a fresh
            // InitListener prints the outcome. The call comes after the callback and login
            // request, so those happen first even if init later throws.
            if (!TextUtils.isEmpty(appId)) {
                String appName = AppUtils.getAppName(activity);
                MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder().setDebug(false).build();
                InitListener initListener = new InitListener();
                MiMoNewSdk.init(activity, appId, appName, sdkConfig, initListener);
            }
            // These run after the SDK step whether or not it happened, and they overwrite the
            // trackers even with "".
            AdController.getTrackerA(config).setValue(trackerA);
            AdController.getTrackerB(config).setValue(extData);
            // The float window is opened last, with the activity as host, only when both
            // conditions hold.
            if (config.isInitialized() && cfgFloat) config.showFloatWindow(activity, null);
        } catch (Throwable t) {
            // Failure path: the callback gets false, false and four empty strings and is then
            // still asked to log in, so a login request is made on the failure path as well.
            if (callback != null) {
                callback.callback(false, false, "", "", "", "");
                callback.loginMi();
            }
        }
    }
}
