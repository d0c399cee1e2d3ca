package imperium.vox.voxservice;

/**
 * Holds one message parsed from the download until VoxService inserts it into the messages table.
 */
public class VoxMessage {

	public int id;
	public String to;
	public String message;
	public String date;
	/**
	 * Showable is 1 or 0, as VoxService decides it.
	 */
	public int Showable;
	
	public VoxMessage(int id, String to, String message, String date, int showable){
		this.id = id;
		this.message = message;
		this.date = date;
		this.to = to;
		this.Showable = showable;
	}
}
