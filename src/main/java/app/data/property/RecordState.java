package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class RecordState implements Serializable
{
    public int level;
    public String label;
    public int count;

    public final boolean isDefault;

    /**
     * Marks the entry as default, unlike the three-argument constructor.
     */
    public RecordState()
    {
        this.level = 0;
        this.label = "";
        this.count = 0;
        this.isDefault = true;
    }

    public RecordState(int level, int count, String label)
    {
        this.level = level;
        this.label = label;
        this.count = count;
        this.isDefault = false;
    }

    private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException
    {
        // always perform the default de-serialization first
        aInputStream.defaultReadObject();

        // read 'this' back in property by property
        this.level = aInputStream.readInt();
        this.label = (String) aInputStream.readObject();
        this.count = aInputStream.readInt();
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException
    {
        // perform the default serialization for all non-transient, non-static fields
        aOutputStream.defaultWriteObject();

        // write 'this' out property by property
        aOutputStream.writeInt(this.level);
        aOutputStream.writeObject(this.label);
        aOutputStream.writeInt(this.count);
    }
}
