package za.co.lanlenia.blocks;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the blocks carried inside a PNG image. Each block is an ancillary "bfRm" chunk, which image
 * decoders skip: a type byte, the name as modified UTF-8 (writeUTF), then the data.
 */
public class BlockReader {

	public static List<Block> read(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		List<Block> blocks = new ArrayList<Block>();
		in.readFully(new byte[8]); // PNG signature
		while (true) {
			int length = in.readInt();
			byte[] type = new byte[4];
			in.readFully(type);
			byte[] chunk = new byte[length];
			in.readFully(chunk);
			in.readInt(); // CRC
			String chunkType = new String(type, "US-ASCII");
			if (chunkType.equals("IEND")) {
				return blocks;
			}
			if (chunkType.equals("bfRm")) {
				DataInputStream body = new DataInputStream(new ByteArrayInputStream(chunk));
				int blockType = body.readUnsignedByte();
				String name = body.readUTF();
				byte[] data = new byte[body.available()];
				body.readFully(data);
				blocks.add(new Block(blockType, name, data));
			}
		}
	}
}
