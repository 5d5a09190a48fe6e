/*
 * Holds asset identifiers: a font key, the UI atlas path, sound file paths under audio/, and image
 * region names.
 */
package com.brabelor.merge.blockpuzzle;

public class Resource {

    public enum Fonts {
        /**
         * ResourceLoader passes this value as the font name to its FontSizePair objects.
         */
        GAME_FONT("ram");
        public String value;

        Fonts(String vl) {
            this.value = vl;
        }
    }

    public static final String TEXTURE_ATLAS = "pack/ui.pack";

    public enum Sounds {
        COMBO("audio/combo5.ogg"),
        SPECIAL("audio/special_aperance.ogg"),
        SWAP("audio/swapcrop.ogg"),
        TAP("audio/tap.mp3"),
        UPDATE("audio/update.mp3");

        /**
         * Package-private, so only classes in this package can read the path.
         */
        String value;

        Sounds(String vl) {
            value = vl;
        }
    }

    public enum Images {
        FUSION("fusion"),
        PLAY_BUTTON("playbtn"),
        LEADER_BOARD("leaderboard"),
        MORE_GAMES("moregamebtn"),
        RATE("thumbs"),
        PANEL("panel"),
        CLOSE_BUTTON("closebtn"),
        OK_BUTTON("rectbtn"),
        HOME_BUTTON("homebtn"),
        MUSIC_BUTTON("musicbtn"),
        NO_MUSIC_BUTTON("nomusic"),
        PAUSE_BUTTON("pausebtn"),
        RELOAD_BUTTON("reloadbtn");

        /**
         * Package-private like Sounds.value. Each constant holds a region name such as "playbtn".
         */
        String value;

        Images(String vl) {
            value = vl;
        }
    }
}
