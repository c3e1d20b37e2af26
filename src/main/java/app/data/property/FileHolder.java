package app.data.property;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class FileHolder implements Serializable
{
    public File file;

    public FileHolder(String path)
    {
        // new File throws NullPointerException when path is null.
        this.file = new File(path);
    }

    public FileHolder(File file)
    {
        this.file = file;
    }

    private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException
    {
        // always perform the default de-serialization first
        aInputStream.defaultReadObject();

        // read 'this' back in property by property
        this.file = (File) aInputStream.readObject();
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException
    {
        // perform the default serialization for all non-transient, non-static fields
        aOutputStream.defaultWriteObject();

        // write 'this' out property by property
        aOutputStream.writeObject(this.file);
    }
}
