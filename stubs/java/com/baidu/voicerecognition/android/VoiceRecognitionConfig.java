/*
 * Stand-in for Baidu's voice recognition SDK (a device service, not served by any registry):
 * the settings a recognition runs with; the stand-in needs none.
 */
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
}
