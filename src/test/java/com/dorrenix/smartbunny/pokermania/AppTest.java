/*
 * Plays the game end to end through App and Desktop. Each test builds a fresh App, captures
 * standard output to check the printed sounds, titles and frame rates, and steps frames by hand.
 * Cards are put on and taken off the six-by-nine board by reflection on Canvas's private
 * placeCard, clearCell, cards, deck and pendingDeals. Cell index i is row i / 9, column i % 9.
 */
package com.dorrenix.smartbunny.pokermania;

import static org.junit.Assert.*;

import com.dorrenix.minifc.gameengine.gui.InputPad;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Play runs through App as the host joins it; cards are placed through Canvas's private cells.
 */
public class AppTest
{
	private App    app;
	private Canvas canvas;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout = System.out;
	
	@Before
	public void start()
	{
		// Autoflush is on, so printed already holds each line when a test checks it.
		System.setOut(new PrintStream(printed, true));
		app = new App();
		app.onCreate();
		canvas = (Canvas)app.pCanvas;
	}
	
	@After
	public void restore()
	{
		// Restored so that later tests print to the console again.
		System.setOut(stdout);
	}
	
	private void newGame()
	{
		app.gotoPage("GameCanvas.txt");
		// runFrames(1) keeps going while the canvas asks for continuous frames, up to 751 frames
		// in all. The deal and the entry drop therefore finish before the test goes on.
		Desktop.runFrames(1);
	}
	
	private Sprite sprite(String name)
	{
		return Desktop.window.findVisibleSprite(name);
	}
	
	private Sprite cell(int index)
	{
		// Looked up by name in sceneGame, hidden or not, unlike sprite().
		return canvas.sceneGame.getSprite("sptCell" + index);
	}
	
	private void tap(String name)
	{
		Desktop.window.tap(sprite(name));
		Desktop.runFrames(1);
	}
	
	private void key(String k)
	{
		Desktop.window.keyPressed(k);
		Desktop.runFrames(1);
	}
	
	private Object get(String field) throws Exception
	{
		Field f = Canvas.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(canvas);
	}
	
	private void call(String method, Object... args) throws Exception
	{
		// Methods are matched by name alone, so the arguments given must fit that method's
		// parameters for invoke to succeed.
		for (Method m : Canvas.class.getDeclaredMethods())
		{
			if (m.getName().equals(method))
			{
				m.setAccessible(true);
				m.invoke(canvas, args);
			}
		}
	}
	
	private void clearBoard() throws Exception
	{
		// Afterwards no cell shows a texture, which the card counts in the tests rely on.
		for (Card[] row : (Card[][])get("cards"))
			for (Card card : row)
				if (card != null)
					call("clearCell", card);
	}
	
	private Card place(int index, int suit, int value) throws Exception
	{
		Card card = new Card(suit, value);
		// For example, index 20 is row 2, column 2, and index 53 is row 5, column 8, the last
		// cell.
		call("placeCard", card, index / 9, index % 9);
		return card;
	}
	
	/**
	 * Values are 0-based, as cardsAndDeck shows with value 0 as the ace, so this hand runs from
	 * five to nine.
	 */
	private static final int[][] STRAIGHT = {{Card.CLUB, 4}, {Card.HEART, 5}, {Card.CLUB, 6}, {Card.SPADE, 7}, {Card.DIAMOND, 8}};
	
	/**
	 * On an empty board: the first four cards of the hand in the top row, the fifth in the last cell.
	 */
	private void placeHand(int[][] hand) throws Exception
	{
		clearBoard();
		// Cells 0 to 3 and cell 53 are far apart, so the hand is only complete once the fifth card
		// moves into cell 4.
		for (int i = 0; i < 4; ++i)
			place(i, hand[i][0], hand[i][1]);
		place(53, hand[4][0], hand[4][1]);
	}
	
	/**
	 * Cards whose every five in a row or column is no hand: all values differ and none are neighbours.
	 */
	private void fillBoard() throws Exception
	{
		for (int i = 0; i < 54; ++i)
			if (cell(i).texture == null)
				place(i, (i / 9 + i % 9) % 4, (2 * (i % 9) + 5 * (i / 9)) % 13);
	}
	
	private int countCards()
	{
		int n = 0;
		for (int i = 0; i < 54; ++i)
			n += (cell(i).texture != null) ? 1 : 0;
		return n;
	}
	
	/**
	 * Moves the card of cell from into cell to and runs frames till it lands; gives the score it made.
	 */
	private int move(int from, int to)
	{
		int before = app.score;
		Desktop.window.tap(cell(from));
		Desktop.window.tap(cell(to));
		// The second tap starts the slide. Frames of 0.04 s then run until the target shows a
		// texture, at most 100 of them (4 s).
		for (int i = 0; i < 100 && cell(to).texture == null; ++i)
			canvas.frame(0.04f);
		return app.score - before;
	}
	
	private String today()
	{
		// The same pattern the score board uses for its date column.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	@Test
	public void startOpensMainEntryAndPulsesTheMenu()
	{
		assertSame(app.pPage, Desktop.window);
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		
		Sprite item = app.pPage.getScene("MainMenu").getSprite("mnuNewGame"); // as the template would hold
		int min = 99, max = 0;
		for (int i = 0; i < 50; ++i)
		{
			Desktop.runFrames(1);
			min = Math.min(min, item.textSize);
			max = Math.max(max, item.textSize);
		}
		// 14 and 18 are the two ends of the pulse, 2 below and 2 above its middle size, and 50
		// frames (2 s) reach both.
		assertEquals(14, min);
		assertEquals(18, max);
	}
	
	@Test
	public void newGameDealsFiveOfAFullDeck() throws Exception
	{
		app.gotoPage("GameCanvas.txt");
		assertEquals(0, app.score);
		assertEquals(0, app.playTime, 0);
		assertEquals("Score", sprite("txtScore").text);
		assertEquals(24, cell(10).x);
		assertEquals(34, cell(10).y);
		assertTrue(canvas.y < 0); // the entry transition
		// Five cards are dealt.
		assertEquals(5, countCards());
		
		Deck deck = (Deck)get("deck");
		// 54 - 5 = 49: the deck holds both jokers and is short of the five dealt cards.
		assertEquals(49, deck.cards.size());
		int jokers = 0;
		for (int i = 0; i < deck.cards.size(); ++i)
			jokers += (((Card)deck.cards.elementAt(i)).suit >= Card.JOKER_BLACK) ? 1 : 0;
		for (Card[] row : (Card[][])get("cards"))
			for (Card card : row)
				jokers += (card != null && card.suit >= Card.JOKER_BLACK) ? 1 : 0;
		// Both jokers are found, whether still in the deck or already dealt.
		assertEquals(2, jokers);
		
		canvas.frame(0.04f);
		for (int i = 0; i < 54; ++i)
			assertTrue(cell(i).texture == null || !cell(i).visible); // hidden for 0.4 s
		// This runs on through the continuous frames, past 0.4 s, so every cell shows and the drop
		// has ended at y = 0.
		Desktop.runFrames(1);
		for (int i = 0; i < 54; ++i)
			assertTrue(cell(i).visible);
		assertEquals(0, canvas.y);
	}
	
	@Test
	public void moveSlidesThePickedCardAndDealsTwo() throws Exception
	{
		newGame();
		clearBoard();
		Card card = place(0, Card.HEART, 4);
		
		tap("sptCell1"); // nothing picked: nothing happens
		assertEquals(1, countCards());
		tap("sptCell0");
		// Status 1 marks the picked cell.
		assertEquals(1, cell(0).status);
		
		Desktop.window.tap(cell(20));
		canvas.frame(0.04f);
		// Only one frame has run since the target tap, so the slide is still going.
		assertFalse(canvas.userInputEnabled); // input waits while the card slides
		Desktop.runFrames(1);
		
		// Cell 20 is row 2, column 2.
		assertSame(card, ((Card[][])get("cards"))[2][2]);
		assertEquals(88, cell(20).u);
		assertEquals(64, cell(20).v);
		// The moved card plus the two dealt make three.
		assertEquals(3, countCards());
		assertTrue(printed.toString().contains("sound slide"));
	}
	
	@Test
	public void straightScoresAndLeavesTheBoard() throws Exception
	{
		newGame();
		placeHand(STRAIGHT);
		assertEquals(45, move(53, 4)); // 5 + 6 + 7 + 8 + 9 + 10
		assertEquals("Score: 45", sprite("txtScore").text);
		assertNotNull(sprite("Flyable0"));
		assertEquals("STRAIGHT: 45", sprite("Flyable0").text);
		
		Desktop.runFrames(1);
		assertTrue(printed.toString().contains("sound STRAIGHT"));
		// The hand's five cells are emptied and three new cards are dealt, so the board holds
		// three cards.
		for (int i = 0; i < 5; ++i)
			assertNull(cell(i).texture);
		assertEquals(3, countCards());
	}
	
	@Test
	public void fullBoardWithNoHandEndsTheGame() throws Exception
	{
		newGame();
		clearBoard();
		fillBoard();
		// All 54 cells are filled with no hand, which ends the game with the box.
		Desktop.runFrames(1);
		
		assertEquals("Game Over!", sprite("txtMessage").text);
		assertFalse(canvas.isGameInitialized);
		key("FIRE"); // the box's OK
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
	}
	
	@Test
	public void twentiethMoveEndsTheTrial() throws Exception
	{
		newGame();
		for (int n = 1; n <= 20; ++n)
		{
			assertNull(sprite("txtMessage"));
			int from = 0, to = 0;
			// Each round moves the first card on the board into the first empty cell.
			while (cell(from).texture == null)
				++from;
			while (cell(to).texture != null)
				++to;
			move(from, to);
			Desktop.runFrames(1);
		}
		assertEquals("The trial is over after 20 moves.", sprite("txtMessage").text);
		
		app.score = 500;
		tap("sptOK");
		InputPad.close("Zed", true); // no pad is open: nothing is recorded
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		
		newGame();
		// The box shows again at once, because the app's move count is never reset.
		assertEquals("The trial is over after 20 moves.", sprite("txtMessage").text);
	}
	
	@Test
	public void goodScoreAsksForANameAndShowsTheBoard() throws Exception
	{
		newGame();
		app.score = 120;
		clearBoard();
		fillBoard();
		Desktop.runFrames(1);
		tap("sptOK");
		assertTrue(printed.toString().contains("Please enter your name"));
		
		InputPad.close("Alexandra the Great", true);
		assertEquals("ScoreBoard.txt", Desktop.window.getTemplateName());
		assertEquals("Alexandra   120     " + today(), sprite("sptScoreBoard").text.split("\n")[1]);
	}
	
	@Test
	public void scoreBoardPageListsBestFirst()
	{
		app.score = 50;
		// This calls onClose directly, as the pad would on OK.
		app.onClose(null, "Ann", true, null);
		app.score = 90;
		app.onClose(null, "Bob", true, null);
		
		assertEquals("ScoreBoard.txt", Desktop.window.getTemplateName());
		// The name column is padded to 12 characters and the score column to 8, while the last
		// column gets no padding. Bob's 90 comes first even though it was added second.
		assertEquals("Name        Score   Date\n" + 
				"Bob         90      " + today() + "\n" +
				"Ann         50      " + today(), sprite("sptScoreBoard").text);
	}
	
	@Test
	public void keypadMovesTheFocusAndTheCard() throws Exception
	{
		newGame();
		clearBoard();
		Card card = place(9, Card.SPADE, 0);
		
		// With nothing focused, the cell nearest the scene's origin takes the focus.
		key("RIGHT"); // from no focus to the first cell
		assertEquals(1, cell(0).status);
		key("DOWN");
		assertEquals(0, cell(0).status);
		assertEquals(1, cell(9).status);
		// FIRE picks the card in cell 9, RIGHT focuses cell 10, and the second FIRE moves the card
		// there. key's runFrames lets the slide finish before the assert.
		key("FIRE");
		key("RIGHT");
		key("FIRE");
		assertSame(card, ((Card[][])get("cards"))[1][1]);
		assertEquals(0, cell(10).u);
		assertEquals(96, cell(10).v);
	}
	
	@Test
	public void playTimeGrowsAndFrameRateIsPrinted()
	{
		app.gotoPage("GameCanvas.txt");
		for (int i = 0; i < 30; ++i)
			canvas.frame(0.04f);
		// 30 frames of 0.04 s make 1.2 s, which is past the second at which printFPS prints.
		assertEquals(1.2f, app.playTime, 0.001f);
		assertTrue(printed.toString().contains("FPS: 25"));
	}
	
	@Test
	public void cardsAndDeck()
	{
		Card c10 = new Card(Card.CLUB, 9);
		Card sk  = new Card(Card.SPADE, 12);
		assertEquals("DA", new Card(Card.DIAMOND, 0).toString());
		// Value 9 shows as 10, again 0-based.
		assertEquals("C10", c10.toString());
		assertEquals("SK", sk.toString());
		assertEquals(13, sk.valueToInt());
		assertEquals(-1, c10.compareTo(sk, true));
		assertEquals(1, sk.compareTo(new Card(Card.DIAMOND, 11), false));
		assertEquals(-1, new Card(Card.HEART, 12).compareTo(sk, false));
		
		sk.row = 3;
		sk.setCard(Card.HEART, 10);
		assertEquals("HJ", sk.toString());
		// setCard also clears the card's row to -1.
		assertEquals(-1, sk.row);
		
		assertEquals(52, new Deck(false).cards.size());
		Deck deck = new Deck(true);
		assertEquals(54, deck.cards.size());
		String[] before = new String[54], after = new String[54];
		for (int i = 0; i < 54; ++i)
			before[i] = deck.cards.elementAt(i).toString();
		deck.shuffle();
		for (int i = 0; i < 54; ++i)
			after[i] = deck.cards.elementAt(i).toString();
		Arrays.sort(before);
		Arrays.sort(after);
		// Sorted, both lists match, so a shuffle only reorders the same 54 cards.
		assertArrayEquals(before, after);
		
		deck.reset();
		// After reset the cards are back in order: ace, two and so on within a suit, from D first
		// to S last, with the two jokers at the end.
		assertEquals("D2", deck.cards.elementAt(1).toString());
		assertEquals("SK", deck.cards.elementAt(51).toString());
		assertEquals(Card.JOKER_BLACK, ((Card)deck.cards.elementAt(52)).suit);
		assertEquals(Card.JOKER_RED, ((Card)deck.cards.elementAt(53)).suit);
	}
	
	/**
	 * The score of moving the fifth card of the hand next to the other four.
	 */
	private int scoreOf(int[][] hand) throws Exception
	{
		// Lets the previous move's removals and deals finish before placeHand clears the board.
		Desktop.runFrames(1);
		placeHand(hand);
		return move(53, 4);
	}
	
	@Test
	public void handsScoreTheirValuesClassBonusAndJokers() throws Exception
	{
		newGame();
		int D = Card.DIAMOND, C = Card.CLUB, H = Card.HEART, S = Card.SPADE, J = Card.JOKER_VALUE;
		// Ace to king is a straight, yet the ace adds 1 to the sum: 1 + 10 + 11 + 12 + 13 = 47.
		assertEquals(47 + 10, scoreOf(new int[][] {{D, 0}, {C, 9}, {H, 10}, {S, 11}, {D, 12}}));
		// A joker adds 14 to the sum: 10 + 11 + 12 + 13 + 14 = 60. In the next hands, 2 + 4 + 6 +
		// 8 + 10 = 30, 3 + 3 + 3 + 14 + 14 = 37, and 7 * 4 + 2 = 30.
		assertEquals(60 + 10 + 50, scoreOf(new int[][] {{D, 9}, {C, 10}, {H, 11}, {S, 12}, {Card.JOKER_RED, J}}));
		assertEquals(30 + 20, scoreOf(new int[][] {{D, 1}, {D, 3}, {D, 5}, {D, 7}, {D, 9}}));
		assertEquals(37 + 50 + 100, scoreOf(new int[][] {{D, 2}, {Card.JOKER_BLACK, J}, {C, 2}, {Card.JOKER_RED, J}, {S, 2}}));
		assertEquals(30 + 100, scoreOf(new int[][] {{D, 6}, {C, 6}, {H, 1}, {S, 6}, {H, 6}}));
		assertEquals(25 + 500, scoreOf(new int[][] {{H, 2}, {H, 3}, {H, 4}, {H, 5}, {H, 6}}));
		assertEquals(0, scoreOf(new int[][] {{D, 1}, {C, 2}, {H, 3}, {S, 4}, {D, 6}}));
	}
	
	@Test
	public void scoringMoveDealsThreeOnceThereIsRoom() throws Exception
	{
		newGame();
		placeHand(STRAIGHT);
		fillBoard();
		// Clearing these two cells leaves two empty cells on the full board.
		call("clearCell", ((Card[][])get("cards"))[0][4]); // the target
		call("clearCell", ((Card[][])get("cards"))[3][3]); // and one more empty cell
		
		assertEquals(45, move(53, 4));
		// move returns as soon as the card lands, so the count is still 54 - 2 = 52.
		assertEquals(52, countCards()); // two empty cells: the three cards wait
		for (int i = 0; i < 100 && ((Integer)get("pendingDeals")).intValue() != 0; ++i)
			canvas.frame(0.04f);
		// 52 - 5 for the hand + 3 dealt = 50.
		assertEquals(50, countCards());
		assertTrue(canvas.isGameInitialized);
	}
	
	@Test
	public void exitReasonsAndHighScoreGates()
	{
		// Each pair is an exit reason and a score. None of them records a score, so closing the
		// pad has no effect.
		int[][] noName = {{0, 100}, {4, 100}, {1, 0}};
		for (int[] exit : noName)
		{
			app.score = exit[1];
			app.exitGame(exit[0]);
			InputPad.close("Zed", true);
			assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		}
		
		app.score = 100;
		app.exitGame(1);
		InputPad.close("", true); // an empty name
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		app.exitGame(1);
		InputPad.close("Bob", false); // cancel
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		
		for (int i = 0; i < 6; ++i)
			app.onClose(null, "Top" + i, true, null);
		// Six entries of 100 fill the list, and a new 100 does not beat the lowest.
		app.exitGame(1); // not above the lowest of a full list
		InputPad.close("Zed", true);
		assertEquals("MainEntry.txt", Desktop.window.getTemplateName());
		
		app.score = 101;
		app.exitGame(1);
		InputPad.close("Zed", true);
		// 101 beats the lowest and pushes one entry out, so the list still holds six.
		assertEquals(7, sprite("sptScoreBoard").text.split("\n").length); // the titles and the best six
	}
}
