package za.co.lanlenia.blocks;

import java.io.UnsupportedEncodingException;

/**
 * One named block read from a page or splash image: type 0 holds JSON text, type 1 binary data
 * such as an image.
 */
public class Block {
	private final int type;
	private final String name;
	private final byte[] data;

	Block(int type, String name, byte[] data) {
		this.type = type;
		this.name = name;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}

	public String getText() throws UnsupportedEncodingException {
		return new String(data, "UTF-8");
	}
}
