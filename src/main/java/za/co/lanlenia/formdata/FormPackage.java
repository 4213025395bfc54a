package za.co.lanlenia.formdata;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A form package: the metadata JSON (writeUTF), the splash image (int length, then bytes; length 0
 * means none), then the page count and each page image (int length, then bytes).
 */
public class FormPackage {
	private final String metadata;
	private byte[] splashData;
	private final List pages = new ArrayList();

	public FormPackage(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		metadata = in.readUTF();
		byte[] splash = new byte[in.readInt()];
		in.readFully(splash);
		if (splash.length > 0) {
			splashData = splash;
		}
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			byte[] page = new byte[in.readInt()];
			in.readFully(page);
			pages.add(page);
		}
	}

	public byte[] getSplashData() {
		return splashData;
	}

	public String getMetadata() {
		return metadata;
	}

	public List getPages() {
		return pages;
	}
}
