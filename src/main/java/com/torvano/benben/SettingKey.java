/*
 * Keys of the ChatSettings cache, each naming one cached setting value.
 */
package com.torvano.benben;

enum SettingKey {
    VibrateAndPlayToneOn,
    VibrateOn,
    PlayToneOn,
    SpakerOn,
    DisabledGroups,
    DisabledIds
}
