package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class ExamTokens implements Serializable {
	public String name;
	public String email;
	public String token;
	public String phone;

	private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException {
	    //always perform the default de-serialization first
	    aInputStream.defaultReadObject();
      
	    //read 'this' back in property by property
	    this.name = (String)aInputStream.readObject();
	    this.token = (String)aInputStream.readObject();
	    this.email = (String)aInputStream.readObject();
	    this.phone = (String)aInputStream.readObject();
	 }

	 private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
	    //perform the default serialization for all non-transient, non-static fields
	    aOutputStream.defaultWriteObject();
	    
	    //write 'this' out property by property
	    aOutputStream.writeObject(this.name);
	    aOutputStream.writeObject(this.token);
	    aOutputStream.writeObject(this.email);
	    aOutputStream.writeObject(this.phone);
	}
}
