/*
 * Stores app-wide flags and settings as keys in one private SharedPreferences file. Each property
 * reads its key on every access, with no field caching, and falls back to a fixed default when the
 * key is absent. Writes go through an editor whose apply() updates memory at once and disk in the
 * background. The raw SharedPreferences is also exposed for callers that need it directly.
 */
package com.player.core.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferenceManager @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Same object the properties use, so listeners registered on it see every write made through
     * this class.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs

    // Subscription
    var isSubscriberd: Boolean
        get() = prefs.getBoolean(KEY_IS_SUBSCRIBERD, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_SUBSCRIBERD, value).apply()

    /**
     * Null when never stored; assigning null removes the key, so a later read returns null again.
     * The other string properties behave the same way.
     */
    var subscriptionPhone: String?
        get() = prefs.getString(KEY_SUBSCRIPTION_PHONE, null)
        set(value) = prefs.edit().putString(KEY_SUBSCRIPTION_PHONE, value).apply()

    var subscriptionExpiry: String?
        get() = prefs.getString(KEY_SUBSCRIPTION_EXPIRY, null)
        set(value) = prefs.edit().putString(KEY_SUBSCRIPTION_EXPIRY, value).apply()

    var isLifetimeSubscriber: Boolean
        get() = prefs.getBoolean(KEY_IS_LIFETIME_SUBSCRIBER, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_LIFETIME_SUBSCRIBER, value).apply()

    // Auth
    var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_LOGGED_IN, value).apply()

    // App
    var isUpdateAvailable: Boolean
        get() = prefs.getBoolean(KEY_IS_UPDATE_AVAILABLE, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_UPDATE_AVAILABLE, value).apply()

    var privacyPolicyUrl: String?
        get() = prefs.getString(KEY_PRIVACY_POLICY_URL, null)
        set(value) = prefs.edit().putString(KEY_PRIVACY_POLICY_URL, value).apply()

    var currentAppVersion: String?
        get() = prefs.getString(KEY_CURRENT_APP_VERSION, null)
        set(value) = prefs.edit().putString(KEY_CURRENT_APP_VERSION, value).apply()

    /**
     * Reads 0x1A until a value is first stored; the core-ktx edit {} block applies asynchronously,
     * like the other setters.
     */
    var currentTheme: Int
        get() = prefs.getInt(KEY_CURRENT_THEME, 0x1A)
        set(value) = prefs.edit {
            putInt(
                KEY_CURRENT_THEME,
                value
            )
        }

    /**
     * Reads 0L until a value is first written.
     */
    var lastSongScanAt: Long
        get() = prefs.getLong(KEY_LAST_SONG_SCAN_AT, 0L)
        set(value) = prefs.edit {
            putLong(
                KEY_LAST_SONG_SCAN_AT,
                value
            )
        }

    var themeVersion: Int
        get() = prefs.getInt(KEY_THEME_VERSION, 0)
        set(value) = prefs.edit { putInt(KEY_THEME_VERSION, value) }

    /**
     * Defaults to true, so on a fresh install this reports a first visit until something stores
     * false.
     */
    var isFirstVisit: Boolean
        get() = prefs.getBoolean(KEY_IS_FIRST_VISIT, true)
        set(value) = prefs.edit().putBoolean(KEY_IS_FIRST_VISIT, value).apply()

    /**
     * Ads, notification controls and autoplay also default to true when unset; the other boolean
     * flags, apart from isFirstVisit, default to false.
     */
    var isAdsEnabled: Boolean
        get() = prefs.getBoolean(KEY_IS_ADS_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_IS_ADS_ENABLED, value).apply()

    var isBackgroundPlayEnabled: Boolean
        get() = prefs.getBoolean(KEY_IS_BACKGROUND_PLAY_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_BACKGROUND_PLAY_ENABLED, value).apply()

    var notificationPlayerControllEnabled: Boolean
        get() = prefs.getBoolean(KEY_NOTIFICATION_PLAYER_CONTROLL_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_NOTIFICATION_PLAYER_CONTROLL_ENABLED, value).apply()

    var fadeInOutEnabled: Boolean
        get() = prefs.getBoolean(KEY_FADE_IN_OUT_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_FADE_IN_OUT_ENABLED, value).apply()

    var autoplayEnabled: Boolean
        get() = prefs.getBoolean(KEY_AUTOPLAY_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_AUTOPLAY_ENABLED, value).apply()

    var simultaneousPlaybackEnabled: Boolean
        get() = prefs.getBoolean(KEY_SIMULTANEOUS_PLAYBACK_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_SIMULTANEOUS_PLAYBACK_ENABLED, value).apply()

    /**
     * These strings are what is stored on disk: changing one leaves old data under the former key,
     * and reads fall back to the default.
     */
    companion object {
        // Keeps these settings apart from the equalizer's own file.
        private const val PREFS_NAME = "nexus_prefs"

        private const val KEY_IS_SUBSCRIBERD = "is_subscriberd"
        private const val KEY_SUBSCRIPTION_PHONE = "subscription_phone"
        private const val KEY_SUBSCRIPTION_EXPIRY = "subscription_expiry"
        private const val KEY_IS_LIFETIME_SUBSCRIBER = "is_lifetime_subscriber"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_IS_UPDATE_AVAILABLE = "is_update_available"
        private const val KEY_PRIVACY_POLICY_URL = "privacy_policy_url"
        private const val KEY_CURRENT_APP_VERSION = "current_app_version"
        private const val KEY_CURRENT_THEME = "current_theme"
        private const val KEY_LAST_SONG_SCAN_AT = "last_song_scan_at"
        private const val KEY_THEME_VERSION = "theme_version"
        private const val KEY_IS_FIRST_VISIT = "is_first_visit"
        private const val KEY_IS_ADS_ENABLED = "is_ads_enabled"
        private const val KEY_IS_BACKGROUND_PLAY_ENABLED = "is_background_play_enabled"
        private const val KEY_NOTIFICATION_PLAYER_CONTROLL_ENABLED = "notification_player_controll_enabled"
        private const val KEY_FADE_IN_OUT_ENABLED = "fade_in_out_enabled"
        private const val KEY_AUTOPLAY_ENABLED = "autoplay_enabled"
        private const val KEY_SIMULTANEOUS_PLAYBACK_ENABLED = "simultaneous_playback_enabled"
    }
}
