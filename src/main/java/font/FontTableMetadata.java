package font;

/**
 * Where the emoji metadata table of a font file lies: the buffer it is read from (little endian)
 * and the positions of the table and its vtable.
 */
public class FontTableMetadata {
    public Object buffer;
    public int tablePosition;
    public int vtableStart;
    public int vtableSize;
}
