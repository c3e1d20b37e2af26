/*
 * Tracks one submission of an exam. Identity values are set at construction; answered, correct,
 * score and comment start empty and are updated by callers. Custom writeObject and readObject
 * carry every field through Java serialization in a fixed order that both methods share.
 */
package app.data.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class ExamSubmission implements Serializable {
	public String title;
	public String author;
	public String version;
	public int total;
	
	public int answered;
	public int correct;
	public float score;
	public String comment;
	
	/**
	 * Starts the counters and score at zero and the comment at an empty string, so a fresh
	 * submission has a non-null comment.
	 */
	public ExamSubmission(String title, String author, String version, int total) {
		this.title = title;
		this.author = author;
		this.version = version;
		this.total = total;
		this.answered = 0;
		this.correct = 0;
		this.score = 0;
		this.comment = "";
	}

	/**
	 * Must read exactly the sequence writeObject writes: three Strings, three ints, one float,
	 * then one String. Reordering either side breaks existing streams.
	 */
	private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException {
	    //always perform the default de-serialization first
	    aInputStream.defaultReadObject();
      
	    //read 'this' back in property by property
	    this.title = (String)aInputStream.readObject();
	    this.author = (String)aInputStream.readObject();
	    this.version = (String)aInputStream.readObject();
	    this.total = aInputStream.readInt();
	    this.answered = aInputStream.readInt();
	    this.correct = aInputStream.readInt();
	    this.score = aInputStream.readFloat();
	    this.comment = (String)aInputStream.readObject();
	 }

	 private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
	    //perform the default serialization for all non-transient, non-static fields
	    aOutputStream.defaultWriteObject();
	    
	    //write 'this' out property by property
	    aOutputStream.writeObject(this.title);
	    aOutputStream.writeObject(this.author);
	    aOutputStream.writeObject(this.version);
	    aOutputStream.writeInt(this.total);
	    aOutputStream.writeInt(this.answered);
	    aOutputStream.writeInt(this.correct);
	    aOutputStream.writeFloat(this.score);
	    aOutputStream.writeObject(this.comment);
	}
}
