/*
 * Applies a JSON config string, delivered through a callback, onto a shared ad manager's fields.
 * Boolean settings are read as integers where 1 means true. The current value is the default, so a
 * key missing from the JSON leaves that setting unchanged. A positive cooldown is copied to both
 * the banner and interstitial cooldowns, and the fetcher config is passed on last. Any failure is
 * swallowed, and fields assigned before the failure keep their new values.
 */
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
			// Empty or null input throws straight into the silent catch, so no setting changes.
			if (TextUtils.isEmpty(configText)) {
				throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			JSONObject jSON = new JSONObject(configText);

			jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
			jSON.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
			jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

			// Example: extraInfoEnabled is true and the key is missing, so the default 1 keeps it
			// true; a value of 2 would set it false.
			this.settings.extraInfoEnabled = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.extraInfoEnabled ? 1 : 0) == 1;
			this.settings.reportEnabled = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.reportEnabled ? 1 : 0) == 1;

			// Defaults to 0, which the check below treats as "leave the cooldowns as they are".
			int cooldown = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

			jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000);

			this.settings.defaultFlag = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.defaultFlag ? 1 : 0) == 1;

			// optString gives an empty string when the key is missing, and that value is still
			// passed to update below.
			String fetcherConfig = jSON.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

			this.settings.gravity = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.gravity);
			this.settings.configKey = jSON.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.configKey);
			this.settings.configString = jSON.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.configString);
			this.settings.timeoutMs = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.timeoutMs);
			this.settings.retryCount = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.retryCount);
			this.settings.retryDelay = jSON.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.settings.retryDelay);

			// Negative or zero values are ignored; for example, 5000 sets both cooldowns to 5000.
			if (cooldown > 0) {
				this.settings.bannerCooldown.cooldown = cooldown;
				this.settings.interstitialCooldown.cooldown = cooldown;
			}
			this.settings.configFetcher.update(fetcherConfig);
		} catch (Throwable t) {
		}
	}
}
