package imperium.vox.voxservice;

/**
 * One row of the message list that VoxReceiverAct shows through VoxListAdapter.
 */
public class Vox {

	private String title;
	private String text;

	/**
	 * Title and text are kept exactly as given; any formatting happens before they reach here.
	 */
	public Vox(String title, String text){
		this.title = title;
		this.text = text;
	}

	public String getTitle(){
		return this.title;
	}

	public String getText(){
		return this.text;
	}
}
