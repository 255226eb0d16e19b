/*
 * The voice server's answer to getAudioFile: sts tells success, message the reason otherwise,
 * and data.audio the address of the spoken file.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

public class AudioFileResult {
    private boolean sts;
    private String message;
    private DataBean data;

    public boolean isSts() { return sts; }
    public void setSts(boolean sts) { this.sts = sts; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String audio;

        public String getAudio() { return audio; }
        public void setAudio(String audio) { this.audio = audio; }
    }
}
