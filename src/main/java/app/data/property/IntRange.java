package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class IntRange implements Serializable
{
    public int start;
    public int end;

    public IntRange(int start, int end)
    {
        this.start = start;
        this.end = end;
    }

    private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException
    {
        // always perform the default de-serialization first
        aInputStream.defaultReadObject();

        // read 'this' back in property by property
        this.start = aInputStream.readInt();
        this.end = aInputStream.readInt();
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException
    {
        // perform the default serialization for all non-transient, non-static fields
        aOutputStream.defaultWriteObject();

        // write 'this' out property by property
        aOutputStream.writeInt(this.start);
        aOutputStream.writeInt(this.end);
    }
}
