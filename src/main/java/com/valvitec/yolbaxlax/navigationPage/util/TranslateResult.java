/*
 * The road-name translation answer that NavinfoToView.translateRoadName parses with fastjson: a success
 * flag and the translated text.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

import com.alibaba.fastjson.annotation.JSONField;

public class TranslateResult {
    private boolean sts;
    private DataBean data;

    public boolean isSts() {
        return sts;
    }

    public void setSts(boolean sts) {
        this.sts = sts;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @JSONField(name = "tgt_text")
        private String tgtText;

        public String getTgtText() {
            return tgtText;
        }

        public void setTgtText(String tgtText) {
            this.tgtText = tgtText;
        }
    }
}
