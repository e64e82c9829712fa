package com.belrevex.pianokeyboard;

import com.game.framework.Image;
import com.game.framework.Music;
import com.game.framework.Sound;

/**
 * All fields are static, so each image, music track and sound is shared by every screen and lives
 * as long as the class is loaded. Every field starts null until some code assigns it. Anything
 * that draws or plays one must run after that assignment.
 */
public class Sprites {
	//Shared images, music and sounds.
		public static Image image1, image2, image3, image4, image5, image6,
				image7, image8, image9, image10, image11, image12, image13,
				image14, image15, image16;

		//images for the three buttons on the level select screen
		public static Image leftButtonImage, middleButtonImage, rightButtonImage;

		/**
		 * Music and Sound are the game framework's own types, kept apart from the Image fields.
		 */
		public static Music music1, music2, music3, music4, music5, music6,
				music7, music8, music9, music10;

		/**
		 * Images 17 to 142 follow the same shared, static, null-until-assigned rule as the first
		 * sixteen.
		 */
		public static Image image17, image18, image19, image20, image21, image22,
				image23, image24, image25, image26, image27, image28, image29,
				image30, image31, image32, image33, image34, image35, image36,
				image37, image38, image39, image40, image41, image42, image43,
				image44, image45, image46, image47, image48, image49, image50,
				image51, image52, image53, image54, image55, image56, image57,
				image58, image59, image60, image61, image62, image63, image64,
				image65, image66, image67, image68, image69, image70, image71,
				image72, image73, image74, image75, image76, image77, image78,
				image79, image80, image81, image82, image83, image84, image85,
				image86, image87, image88, image89, image90, image91, image92,
				image93, image94, image95, image96, image97, image98, image99,
				image100, image101, image102, image103, image104, image105,
				image106, image107, image108, image109, image110, image111,
				image112, image113, image114, image115, image116, image117,
				image118, image119, image120, image121, image122, image123,
				image124, image125, image126, image127, image128, image129,
				image130, image131, image132, image133, image134, image135,
				image136, image137, image138, image139, image140, image141,
				image142;

		/**
		 * Sounds are numbered from 1 to 79 with no gaps.
		 */
		public static Sound sound1, sound2, sound3, sound4, sound5, sound6,
				sound7, sound8, sound9, sound10, sound11, sound12, sound13,
				sound14, sound15, sound16, sound17, sound18, sound19, sound20,
				sound21, sound22, sound23, sound24, sound25, sound26, sound27,
				sound28, sound29, sound30, sound31, sound32, sound33, sound34,
				sound35, sound36, sound37, sound38, sound39, sound40, sound41,
				sound42, sound43, sound44, sound45, sound46, sound47, sound48,
				sound49, sound50, sound51, sound52, sound53, sound54, sound55,
				sound56, sound57, sound58, sound59, sound60, sound61, sound62,
				sound63, sound64, sound65, sound66, sound67, sound68, sound69,
				sound70, sound71, sound72, sound73, sound74, sound75, sound76,
				sound77, sound78, sound79;
}
