/*
 * Serializable holder pairing a display label with an int icon value and an optional key string,
 * read and written through plain getters and setters.
 */
package com.peltavel.easegis.login.modal;

import java.io.Serializable;

public class DashboardModel implements Serializable {

    String OptionName;
    int  IconName;
    String KeyName;

    public DashboardModel(String keyName ,String optionName, int iconName) {
        KeyName = keyName;
        OptionName = optionName;
        IconName = iconName;
    }

    /**
     * KeyName stays null with this constructor, so getKeyName returns null until setKeyName is
     * called.
     */
    public DashboardModel(String optionName, int iconName) {
        OptionName = optionName;
        IconName = iconName;
    }

    public String getOptionName() {
        return OptionName;
    }

    public void setOptionName(String optionName) {
        OptionName = optionName;
    }

    public int getIconName() {
        return IconName;
    }

    public void setIconName(int iconName) {
        IconName = iconName;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }
}
