/*
 * Spawns one falling note group in a random key column and tracks how far it has progressed. The
 * constructor places three notes at one x. update hands movement to the first note, passing this
 * group along. isDone reports completion once progress, which is advanced outside this class,
 * reaches 25.
 */
package com.belrevex.pianokeyboard;

import java.util.Random;

public class NoteDrop
{	
	public Note first;
	public Note second;
	public Note third;
	public int progress;
	
	public NoteDrop()
	{
		float x = -4;
		
		Random rand = new Random();
		// nextInt(17) returns 0 to 16; 0 has no case, so it leaves x at -4.
		switch(rand.nextInt(17))
		{
			case 1:	x = 38;		break;
			case 2:	x = 83;		break;
			case 3:	x = 129;	break;
			case 4:	x = 168;	break;
			case 5:	x = 230;	break;
			case 6:	x = 272;	break;
			case 7:	x = 318;	break;
			case 8:	x = 363;	break;
			case 9:	x = 407;	break;
			case 10: x = 453;	break;
			case 11: x = 493;	break;
			case 12: x = 552;	break;
			case 13: x = 597;	break;
			case 14: x = 641;	break;
			case 15: x = 689;	break;
			case 16: x = 727;	break;
		}
		
		// first starts above the top at y -150, while second and third start at y 481.
		first = new Note(x, -150);
		second = new Note(x, 481);
		third = new Note(x, 481);
		
		progress = 0;		
	}
	
	public void update(float delta)
	{
		// One call moves all three notes.
		first.moveNotes(delta,this);
	}
	
	public boolean isDone()
	{
		if(progress >= 25)
			return true;
		else
			return false;
	}
	
}
