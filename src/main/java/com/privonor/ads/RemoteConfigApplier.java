package com.privonor.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.wc.ads.AdManager;

import org.json.JSONObject;

public class RemoteConfigApplier implements Gs.ConfigCallback {

	public final AdManager settings;

	public RemoteConfigApplier(AdManager settings) {
		this.settings = settings;
	}

	@Override
	public void onResult(String configText) {
		try {
			if (TextUtils.isEmpty(configText)) {
				throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			JSONObject json = new JSONObject(configText);

			json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

			this.settings.extraInfoEnabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.extraInfoEnabled ? 1 : 0) == 1;
			this.settings.reportEnabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.reportEnabled ? 1 : 0) == 1;

			int cooldown = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

			json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000);

			this.settings.defaultFlag = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.defaultFlag ? 1 : 0) == 1;

			String fetcherConfig = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

			this.settings.gravity = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.gravity);
			this.settings.configKey = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.configKey);
			this.settings.configString = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.configString);
			this.settings.timeoutMs = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.timeoutMs);
			this.settings.retryCount = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.retryCount);
			this.settings.retryDelay = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.retryDelay);

			if (cooldown > 0) {
				this.settings.bannerCooldown.cooldown = cooldown;
				this.settings.interstitialCooldown.cooldown = cooldown;
			}
			this.settings.configFetcher.update(fetcherConfig);
		} catch (Throwable t) {
		}
	}
}
