package com.torrolix.qiyue.loader;

public enum ChannelId {
    /**
     * Codes are the parent ids of the offline database's records and the server's nodes.
     */
    INFORMATION("1623"), STRATEGY("1624"), EVALUATING("1625"), SPLENDID_VIDEO("1626"),
    /**
     * The codes are strings, and ILLUSTRATEHANDBOOK falls outside the 1623–1629 run.
     */
    RECOMMONDATION("1627"), DOWNLOADGAMEAPK("1628"), VERSION_CTRL("1629"), ILLUSTRATEHANDBOOK("4099");

    private ChannelId(String code) {
        this.code = code;
    }

    String code;

    public final String getCode() {
        return code;
    }
}
