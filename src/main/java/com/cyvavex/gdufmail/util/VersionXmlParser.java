/*
 * Reads an update descriptor from a UTF-8 XML stream with a pull parser. It returns an UpdateInfo
 * filled from the text of any version, url, log and description elements, wherever they sit in the
 * tree; other elements are skipped.
 */
package com.cyvavex.gdufmail.util;

import android.util.Xml;

import com.cyvavex.gdufmail.model.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本文件解析器
 *
 */
public class VersionXmlParser {

	public static UpdateInfo parse(InputStream inputStream) throws IOException, XmlPullParserException{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream,"UTF-8");
		int eventType = parser.getEventType();
		UpdateInfo updateInfo = new UpdateInfo();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch (eventType) {
				case XmlPullParser.START_TAG :
	                if ("version".equals(parser.getName())) {
	                    // nextText moves the parser to the element's end tag, so the next() at the
	                    // bottom of the loop continues after it; a repeated element name calls its
	                    // setter again with the later text.
	                    updateInfo.setVersion(parser.nextText());
	                } else if ("url".equals(parser.getName())) {
	                    updateInfo.setUrl(parser.nextText());
	                } else if ("log".equals(parser.getName())) {
	                    updateInfo.setLog(parser.nextText());
	                } else if("description".equals(parser.getName())){
	                    updateInfo.setDescription(parser.nextText());
	                }
	                break;
				default:
					break;
			}
			eventType = parser.next();
		}
		return updateInfo;
	}
	
}
