/*
 * Serves the chat layer's contact list and the current user's tone, vibrate and speaker settings.
 * Contacts are read and written through a new ContactDao on each call. The setting reads go
 * through settingsCache: the first read of a key loads it from UserSession or the DAO and stores
 * it, and the matching setter overwrites it. The constructor initialises UserSession, which every
 * getInstance call below relies on. The contact-synced flag skips the cache and uses the
 * preferences file that UserSession names.
 */
package com.torvano.benben;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;
import com.torvano.benben.search.ContactDao;
import com.torvano.benben.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSettings {
    protected Context context = null;
    /**
     * Holds Boolean values for the tone, vibrate and speaker keys and List values for the two
     * disabled keys. Nothing in this class removes an entry, so the disabled lists, which have no
     * setter here, keep their first loaded value for the life of this object.
     */
    protected Map<SettingKey, Object> settingsCache = new HashMap();
    /**
     * Created lazily by the disabled-list getters and then reused; the contact methods build their
     * own DAO instead.
     */
    ContactDao contactDao = null;

    public ChatSettings(Context appContext) {
        this.context = appContext;
        // Must run before any UserSession.getInstance call in this class.
        UserSession.init(this.context);
    }

    public Map<String, EaseUser> getContacts() {
        ContactDao dao = new ContactDao(this.context);
        return dao.getContactList();
    }

    public void saveContact(EaseUser contact) {
        ContactDao dao = new ContactDao(this.context);
        dao.saveContact(contact);
    }

    public void setCurrentUserName(String store_member_name) {
        UserSession.getInstance().setUserName(store_member_name);
    }

    public String getCurrentUserName() {
        return UserSession.getInstance().getUserName();
    }

    //setting 查询
    public boolean isVibrateAndPlayToneEnabled() {
        // Cache-first read: on a miss the value comes from UserSession and is stored, so later
        // calls skip UserSession until setVibrateAndPlayToneEnabled writes a new value.
        Boolean vibrateAndPlayToneOn = (Boolean) this.settingsCache.get(SettingKey.VibrateAndPlayToneOn);
        if (vibrateAndPlayToneOn == null) {
            vibrateAndPlayToneOn = Boolean.valueOf(UserSession.getInstance().isVibrateAndPlayToneEnabled());
            this.settingsCache.put(SettingKey.VibrateAndPlayToneOn, vibrateAndPlayToneOn);
        }

        if (vibrateAndPlayToneOn == null) {
            vibrateAndPlayToneOn = Boolean.valueOf(true);
        }

        return vibrateAndPlayToneOn.booleanValue();
    }

    public boolean isPlayToneEnabled() {
        Boolean playToneOn = (Boolean) this.settingsCache.get(SettingKey.PlayToneOn);
        if (playToneOn == null) {
            playToneOn = Boolean.valueOf(UserSession.getInstance().isPlayToneEnabled());
            this.settingsCache.put(SettingKey.PlayToneOn, playToneOn);
        }

        if (playToneOn == null) {
            playToneOn = Boolean.valueOf(true);
        }

        return playToneOn.booleanValue();
    }

    public boolean isVibrateEnabled() {
        Boolean isChecked = (Boolean) this.settingsCache.get(SettingKey.VibrateOn);
        if (isChecked == null) {
            isChecked = Boolean.valueOf(UserSession.getInstance().isVibrateEnabled());
            this.settingsCache.put(SettingKey.VibrateOn, isChecked);
        }

        if (isChecked == null) {
            isChecked = Boolean.valueOf(true);
        }

        return isChecked.booleanValue();
    }

    public boolean isSpeakerEnabled() {
        // Read under the SpakerOn key; no setter here writes it, so the first value loaded from
        // UserSession is kept.
        Boolean isChecked = (Boolean) this.settingsCache.get(SettingKey.SpakerOn);
        if (isChecked == null) {
            isChecked = Boolean.valueOf(UserSession.getInstance().isSpeakerEnabled());
            this.settingsCache.put(SettingKey.SpakerOn, isChecked);
        }

        if (isChecked == null) {
            isChecked = Boolean.valueOf(true);
        }
        return isChecked.booleanValue();
    }

    public List<String> getDisabledGroups() {
        // The DAO is created before the cache check so later calls can reuse it. A cached list is
        // returned as the same instance each time, so a caller that changes it also changes the
        // cached copy.
        List disabledGroups = (List) this.settingsCache.get(SettingKey.DisabledGroups);
        if (this.contactDao == null) {
            this.contactDao = new ContactDao(this.context);
        }

        if (disabledGroups == null) {
            disabledGroups = this.contactDao.getDisabledGroups();
            this.settingsCache.put(SettingKey.DisabledGroups, disabledGroups);
        }
        return disabledGroups;
    }

    public List<String> getDisabledIds() {
        List disabledIds = (List) this.settingsCache.get(SettingKey.DisabledIds);
        if (this.contactDao == null) {
            this.contactDao = new ContactDao(this.context);
        }

        if (disabledIds == null) {
            disabledIds = this.contactDao.getDisabledIds();
            this.settingsCache.put(SettingKey.DisabledIds, disabledIds);
        }

        return disabledIds;
    }

    //保存setting
    public void setVibrateAndPlayToneEnabled(boolean paramBoolean) {
        // Writes UserSession first, then refreshes the cache so the next read returns this value
        // without asking UserSession again.
        UserSession.getInstance().setVibrateAndPlayToneEnabled(paramBoolean);
        this.settingsCache.put(SettingKey.VibrateAndPlayToneOn, Boolean.valueOf(paramBoolean));
    }

    public void setPlayToneEnabled(boolean paramBoolean) {
        UserSession.getInstance().setPlayToneEnabled(paramBoolean);
        this.settingsCache.put(SettingKey.PlayToneOn, Boolean.valueOf(paramBoolean));
    }

    /**
     * Not cached: each call asks UserSession directly.
     */
    public boolean isUnreadNumberShown() {
        return UserSession.getInstance().isUnreadNumberShown();
    }

    public void setVibrateEnabled(boolean paramBoolean) {
        UserSession.getInstance().setVibrateEnabled(paramBoolean);
        this.settingsCache.put(SettingKey.VibrateOn, Boolean.valueOf(paramBoolean));
    }

    public boolean isNotificationEnabled() {
        return UserSession.getInstance().isNotificationEnabled();
    }

    //联系人是否已从服务器同步(与用户的提示音/震动设置分开保存)
    public void setContactSynced(boolean synced) {
        // Stored under its own key with apply(), which writes in the background; isContactSynced
        // reads the same key and returns false until this has been called with true.
        context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("contact_synced", synced).apply();
    }

    public boolean isContactSynced() {
        return context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("contact_synced", false);
    }
}
