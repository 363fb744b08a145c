/*
 * Represents one playing card by suit and zero-based value, plus its board cell and the blink and
 * highlight timers the canvas counts down; it also orders cards and renders them as short text
 * like a suit letter and rank.
 */
package com.dorrenix.smartbunny.pokermania;

public class Card
{
	public int   	 suit;
	public int   	 value;
	public int	 	 row;
	public int	 	 column;
	public float 	 blinkingTime;
	public float 	 highlightingTime; 
	
	public static final int NUM_SUITS       = 4;
	public static final int CARDS_PER_SUIT  = 13;
	
	public static final int MODE_PICKED     = 0;
	public static final int MODE_UNSELECTED = 1;
	
	public static final int MODE_FOCUSED    = 2;
	public static final int MODE_UNFOCUSED  = 3;
	
	// suit definitions for general cards
	public static final int DIAMOND       = 0;
	public static final int CLUB          = 1;
	public static final int HEART         = 2;
	public static final int SPADE         = 3;
	
	public static final int JOKER_BLACK   = 4;
	public static final int JOKER_RED     = 5;
	
	public static final int JOKER_VALUE   = CARDS_PER_SUIT;
	
	// card sets: [DIAMOND, CLUB, HEART, SPADE]
	// [value]: {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	public Card(int theSuit, int theValue)
	{
		suit   = theSuit;
		value  = theValue;
		// Row and column of -1 mean the card is not placed on the board.
		row	   = -1;
		column = -1;
		blinkingTime     = 0.0f;
		highlightingTime = 0.0f;
	}
	
	/**
	 * Never returns 0, so equal cards give -1; with theSuitFirst, suit decides and value breaks
	 * ties, e.g. club 5 against heart 2 gives -1.
	 */
	public int compareTo(Card c, boolean theSuitFirst)
	{		
		return (theSuitFirst ? (suit <= c.suit &&  (suit != c.suit || value <= c.value)) :
							   (value <= c.value && (value != c.value || suit <= c.suit))) ? -1 : 1;
	}
	
	public void setCard(int theSuit, int theValue)
	{
		suit   = theSuit;
		value  = theValue;
		
		row    = -1;
		column = -1;
		blinkingTime = 0.0f;
		highlightingTime = 0.0f;
	}
	
	public String toString()
	{
		String ss;
		
		switch (suit)
		{
		case DIAMOND:
			ss = "D";
			break;
		case CLUB:
			ss = "C";
			break;
		case HEART:
			ss = "H";
			break;
		// Joker suits 4 and 5 also land here.
		default:
			ss = "S";
			break;
		}
		
		return ss + valueToString();
	}

	/**
	 * Turns the zero-based value into a rank number: ace 0 gives 1, joker 13 gives 14.
	 */
	public int valueToInt()
	{
		return value + 1;
	}
	
	public String valueToString()
	{
		String ss;
		
		int value = valueToInt();
		
		switch (value)
		{
		case 1:
			ss  = "A";
			break;
		case 11:
			ss = "J";
			break;
		case 12:
			ss = "Q";
			break;
		case 13:
			ss = "K";
			break;
		default:
			ss = "" + value;
		}
		
		return ss;
	}
}
