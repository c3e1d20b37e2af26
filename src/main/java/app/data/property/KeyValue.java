package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The custom pass writes key, then value. readObject must read them in that order, or key and
 * value swap on every read.
 */
public final class KeyValue implements Serializable {
	public String key;
	public String value;

	public KeyValue(final String key, final String value) {
		super();
		this.key = key;
		this.value = value;
	}

	private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException {
	    //always perform the default de-serialization first
	    aInputStream.defaultReadObject();
      
	    //read 'this' back in property by property
	    this.key = (String)aInputStream.readObject();
	    this.value = (String)aInputStream.readObject();
	 }

	 private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
	    //perform the default serialization for all non-transient, non-static fields
	    aOutputStream.defaultWriteObject();
	    
	    //write 'this' out property by property
	    aOutputStream.writeObject(this.key);
	    aOutputStream.writeObject(this.value);
	}
}
