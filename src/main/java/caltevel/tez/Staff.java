package caltevel.tez;

import java.io.Serializable;

/*
 * one staff member: player name, rank and an optional description, saved with the whole list
 */
public class Staff implements Serializable{
	
	/**
	 * The saved list depends on these fields through Java serialization, so changing them changes
	 * the computed serialVersionUID and a list saved earlier will not read back.
	 */
	private String player;
	private String rank;
	private String description;
	
	public Staff(String player, String rank){
		this.player = player;
		this.rank = rank;
	}
	
	public String getPlayer(){
		return player;
	}
	
	public String getRank(){
		return rank;
	}
	
	/*
	 * null until set
	 */
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
}
