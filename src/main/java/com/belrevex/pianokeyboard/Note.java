package com.belrevex.pianokeyboard;

import java.util.Random;

public class Note {

	public Note(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static float DEFAULT_SPEED = 75.0f;

	public float x;
	public float y;

	public float speedA = DEFAULT_SPEED;
	public float speedB = DEFAULT_SPEED;
	public float speedC = DEFAULT_SPEED;

	float offset = 0f;

	/**
	 * The three notes take turns. One is sent back to y = -80 once it is below 480 and the note
	 * before it in the cycle is between 205 and 480.
	 */
	public void moveNotes(float deltaTime, NoteDrop notes) {

		if (notes.first.y >= 205
				&& notes.first.y <= 480
				&& notes.second.y > 480){
			notes.second.y = -80;
			//respawn notes in random position
			respawn(notes.second);	

		}


		if (notes.second.y >= 205 
				&& notes.second.y <= 480
				&& notes.third.y > 480){
			notes.third.y = -80;
			//respawn notes in random position
			respawn(notes.third);	

		}

		if (notes.third.y >= 205 
				&& notes.third.y <= 480
				&& notes.first.y > 480){
			notes.first.y = -80;
			//respawn notes in random position
			respawn(notes.first);			

		}

		// Speeds are per unit of deltaTime. At 75 with deltaTime 0.02, a note moves 1.5. Each note
		// falls at its own field: first at speedA, second at speedB, third at speedC.
		notes.first.y += notes.first.speedA*deltaTime;
		notes.second.y += notes.second.speedB*deltaTime;
		notes.third.y += notes.third.speedC*deltaTime;

	}

	/**
	 * Picks one of 17 fixed x positions with equal chance. nextInt(17) only yields 0 to 16, so
	 * default is reached only through case 0.
	 */
	public void respawn(Note note){
		//get random number from 0-16

		int rand = new Random().nextInt(17);

		switch(rand){
		case 0:
		default:
			note.x = -4;
			break;
		case 1:
			note.x = 38;
			break;
		case 2:
			note.x = 83;
			break;
		case 3:
			note.x = 129;
			break;
		case 4:
			note.x = 168;
			break;
		case 5:
			note.x = 230;
			break;
		case 6:
			note.x = 272;
			break;
		case 7:
			note.x = 318;
			break;
		case 8:
			note.x = 363;
			break;
		case 9:
			note.x = 407;
			break;
		case 10:
			note.x = 453;
			break;
		case 11:
			note.x = 493;
			break;
		case 12:
			note.x = 552;
			break;
		case 13:
			note.x = 597;
			break;
		case 14:
			note.x = 641;
			break;
		case 15:
			note.x = 689;
			break;
		case 16:
			note.x = 727;
			break;

		}
	}
}
