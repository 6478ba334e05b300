/*
 * Keeps one quiz round's score in static fields shared by every caller. initialize resets the
 * counters, sets the point values and must run before each round; then calculateScore is called
 * once per answer.
 */
package com.database.handlers;

public class Statistics {

	/************************ Variables Definition ************************/

	private static int mCorrect; // number of correct answers
	private static int mGlobalMistake; // number of mistakes
	private static int mLocalMistake; // the number of mistakes in current question
	private static int mStrike; // number of correct answers in a row
	private static int mStrikePoints;
	private static int mScore;

	private static int mCorrectAnswerPoints;
	private static int mOneMistake;
	private static int mTwoMistakes;
	private static int mThreeMistakes;
	private static int mExtraTime;
	
	private static int mQnumber;


	/************************* Functions Definition *************************/
	
	public static void initialize() {
		mCorrect = 0;
		mGlobalMistake = 0;
		mLocalMistake = 0;
		mStrike = 0;
		mScore = 0;

		mStrikePoints = 1000;
		mCorrectAnswerPoints = 100;
		mOneMistake = 75;
		mTwoMistakes = 50;
		mThreeMistakes = 25;
		mQnumber = 1;
		mExtraTime = 0;
	}

	public static int getScore(){
		return mScore;
	}

	/**
	 * Before any answer, both counts are 0, and 0.0/0 gives NaN.
	 */
	public static double getSuccessRatio(){
		return (double) mCorrect / (mCorrect + mGlobalMistake);
	}

	public static int calculateScore(boolean isCorrect){

		if (isCorrect){
			mStrike++;

			// Every fifth correct answer in a row scores 100 + 1000 = 1100, sets extra time to
			// 10000 and restarts the streak; a wrong answer resets the streak to 0.
			if ((mStrike % 5 == 0) && (mStrike > 0)){
				mScore += (mCorrectAnswerPoints + mStrikePoints);
				mExtraTime = 10000;
				mStrike=0;
			}

			else{
				// Points fall with wrong tries on this question: 0 tries gives 100, 1 gives 75, 2
				// gives 50 and 3 gives 25, while 4 or more reach default and give 100 again.
				switch (mLocalMistake){
				case 1: mScore += mOneMistake; break;
				case 2: mScore += mTwoMistakes; break;
				case 3: mScore += mThreeMistakes; break;
				default: mScore += mCorrectAnswerPoints;
				}
			}

			mCorrect++;
			mQnumber++;
			mLocalMistake=0;

		}
		else {
			mGlobalMistake++;
			mStrike = 0;
			mExtraTime = 0;
			mLocalMistake++;

		}

		return mScore;

	}

	public static int getStrike() {
		return mStrike;
	}

	public static int getQnumber() {
		return mQnumber;
	}

	public static int getExtraTime() {
		return mExtraTime;
	}

	public static void setExtraTime(int extraTime) {
		mExtraTime = extraTime;
	}

}
