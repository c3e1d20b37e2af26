package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class ExamResult implements Serializable {
	public String title;
	public int correct;
	public int wrong;
	public int skipped;
	public int total;

	private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException {
	    //always perform the default de-serialization first
	    aInputStream.defaultReadObject();
      
	    //read 'this' back in property by property
	    this.title = (String)aInputStream.readObject();
	    this.correct = aInputStream.readInt();
	    this.wrong = aInputStream.readInt();
	    this.skipped = aInputStream.readInt();
	    this.total = aInputStream.readInt();
	 }

	 private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
	    //perform the default serialization for all non-transient, non-static fields
	    aOutputStream.defaultWriteObject();
	    
	    //write 'this' out property by property
	    aOutputStream.writeObject(this.title);
	    aOutputStream.writeInt(this.correct);
	    aOutputStream.writeInt(this.wrong);
	    aOutputStream.writeInt(this.skipped);
	    aOutputStream.writeInt(this.total);
	}
}
