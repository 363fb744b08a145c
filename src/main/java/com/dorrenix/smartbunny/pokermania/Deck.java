package com.dorrenix.smartbunny.pokermania;

import com.dorrenix.minifc.ministl.MathUtil;

import java.util.Vector;

/**
 * With jokers the deck holds 54 cards, the same as the number of board cells.
 */
public class Deck
{
	public Vector cards;
	
	public Deck(boolean includeJokers)
	{
		cards = new Vector();
	
		// generate cards
		int i, j;

		for (i = 0; i < Card.NUM_SUITS; ++i)
		{		
			for (j = 0; j < Card.CARDS_PER_SUIT; ++j)
				cards.addElement(new Card(i, j));
		}
		
		// add two jokers (red & black)
		if (includeJokers)
		{
			cards.addElement(new Card(Card.JOKER_BLACK, Card.JOKER_VALUE));
			cards.addElement(new Card(Card.JOKER_RED  , Card.JOKER_VALUE));
		}
	}
	
	/**
	 * Restores every slot to its original suit and value.
	 */
	public void reset()
	{
		int i, j;
		
		for (i = 0; i < Card.NUM_SUITS; ++i)
		{
			for (j = 0; j < Card.CARDS_PER_SUIT; ++j)
				((Card)cards.elementAt(i * Card.CARDS_PER_SUIT + j)).setCard(i, j);
		}
		
		// restore the two jokers (red & black)
		if (cards.size() > Card.NUM_SUITS * Card.CARDS_PER_SUIT)
		{
			((Card)cards.elementAt(cards.size() - 2)).setCard(Card.JOKER_BLACK, Card.JOKER_VALUE);
			((Card)cards.elementAt(cards.size() - 1)).setCard(Card.JOKER_RED  , Card.JOKER_VALUE);
		}
	}
	
	public void shuffle()
	{					
		int i, j;			
	
		// The seed is reset on every shuffle. Five passes each swap every slot with one at the
		// same index or later.
		MathUtil.resetRandomSeed();
		
		// scramble in card groups so that it is more random
		int z;
		
		for (z = 0; z < 5; ++z)
		{
			for (i = 0; i < cards.size() - 1; ++i)
			{
				j = i + MathUtil.random(0, cards.size() - i - 1);							
				
				Card card  = (Card)cards.elementAt(j);
				
				cards.setElementAt(cards.elementAt(i), j);
				cards.setElementAt(card, i);
			}
		}					
	}	
}
