/*
 * Stand-in for Baidu's speech synthesis SDK (a device service, not served by any registry):
 * why speaking failed.
 */
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
}
