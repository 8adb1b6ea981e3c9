package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * One step of a device's installation guide: its picture and the text under it.
 */
public class InstallationInstructionsData {

    private String img;
    private String prompt;

    public InstallationInstructionsData(String img, String prompt) {
        this.img = img;
        this.prompt = prompt;
    }

    public String getImg() {
        return img;
    }

    public String getPrompt() {
        return prompt;
    }
}
