package com.dorrenix.smartbunny.pokermania;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.minifc.ministl.MathUtil;
import com.dorrenix.smartbunny._gamebase.Flyable;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.Point;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import java.util.Vector;

/**
 * A 6 x 9 board of card cells. Moving a card into an empty cell scores every five-card row or
 * column that forms a poker hand, then deals new cards.
 */
public class Canvas extends GenericCanvas
{
	public void postRender(float time)
	{
		if (!isGameInitialized)
			return;
		
		// increments the global play timer that counts the number of seconds elapsed
		pApp.playTime += time;
		
		// print FPS
		printFPS();
	}
	
	public static final int CELL_SPACING = 2; // space between cells
		
	// game board sizes
	public static final int  BOARD_ROW    = 6;
	public static final int  BOARD_COLUMN = 9;
	public static final int  CELL_WIDTH   = 22;
	public static final int  CELL_HEIGHT  = 32;
		
	private static float animTime = 0;    // timer for animation

	private static final String[] handNames =
	{
		"STRAIGHT", "FLUSH", 
		"FULL HOUSE", "FOUR OF A KIND", "STRAIGHT FLUSH"
	};
	
	// game objects
	private Deck	deck;
	private Vector  scoringHands; // field for evaluate score,
								  // each element is Bounds
	
	// game sprites
	private Sprite   boardSprite;
	private Flyable[] flyingTexts;
	private Texture  cardsTexture;
	private Texture  cardsBrightTexture;
	private Sprite   pickedSprite;
	private Sprite   targetSprite;
	private Sprite[][] cellSprites;
	private Card[][]  cards; // the cards of each cell

	private Point	pickedCell;
	private Point	targetCell;

	private int	  pendingDeals;		    // pending dealing cards
	private float bonusTimer;           // the left time to show the "Bonus" string
	
	/**
	 * Cells are laid out at a pitch of width plus spacing. At 1:1 scale, column 3 sits at
	 * boardSprite.x + (22 + 2) * 3 = 72.
	 */
	private int getCellX(int column)
	{
		return boardSprite.x + (
			   Desktop.virtualToDesktop(CELL_WIDTH) + 
			   Desktop.virtualToDesktop(CELL_SPACING)) * column;
	}
	
	/**
	 * At 1:1 scale, row 2 sits at boardSprite.y + (32 + 2) * 2 = 68.
	 */
	private int getCellY(int row)
	{
		return boardSprite.y + (
			   Desktop.virtualToDesktop(CELL_HEIGHT) + 
			   Desktop.virtualToDesktop(CELL_SPACING)) * row;
	}
	
	// return 5 = STRAIGHT, 6 = FLUSH, 7 = FULL_HOUSE, 8 = FOUR, 9 = STRAIGHT_FLUSH, other = incorrect(0)
	private int evaluateHand(int direction, int row, int column)
	{
		// Direction 0 reads five cells rightwards from (row, column); any other value reads
		// downwards. All five cells must hold cards.
		int i, j;
		
		Card[] c = new Card[5];
		int    rowStep    = (direction == 0) ? 0 : 1;
		int	   columnStep = (direction == 0) ? 1 : 0;
		
		for (i = 0; i < 5; ++i)
			c[i] = cards[row + i * rowStep][column + i * columnStep];
				
		// sort
		for (i = 0; i < 5; ++i)
		{
			// Sorting by value ascending lets the straight and pair checks compare only
			// neighbours.
			for (j = i + 1; j < 5; ++j)
			{
				if (c[i].value > c[j].value)
				{
					Card s = c[i];
					c[i] = c[j];
					c[j] = s;
				}
			}
		}
		
		// condition 1: check the straight flush
		boolean isStraight = true;
		boolean isFlush    = true;
		
		for (i = 0; i < 4; ++i)
		{
			if (c[i].suit != c[i + 1].suit)
			{
				isFlush = false;
				break;
			}
		}
		
		// first case: sequence, 0->1->2->3->4
		for (i = 0; i < 4; ++i)
		{
			// A joker has value 13, so it only fits a straight after a king (values 9 to 13). Its
			// suits 4 and 5 never match another card, so a joker never forms a flush.
			if (c[i].value + 1 != c[i + 1].value)
			{
				isStraight = false;
				break;
			}
		}
		
		// second case: special, A->10->J->Q->K
		if (!isStraight && c[0].value == 0 && c[1].value == 9)
		{
			isStraight = true;
			for (i = 1; i < 4; ++i)
			{
				if (c[i].value + 1 != c[i + 1].value)
				{
					isStraight = false;
					break;
				}
			}			
		}
		
		// special case for poker
		if (!isStraight && !isFlush)
		{
			// 4-of-a-kind, or full house?
			int diffNums = 0;
			
			// diffNums counts value changes between neighbours. A second change means three or
			// more distinct values, so diffNums drops to 0 and the hand scores nothing.
			for (i = 0; i < 4; ++i)
			{
				if (c[i].value != c[i + 1].value && ++diffNums > 1)
				{
					diffNums = 0;
					break;
				}
			}
			
			if (diffNums == 0)
				return 0;
			
			// [a a a a b] or [a a a b b]?
			for (i = 0; i < 4; ++i)
			{
				// With exactly one change, a split at index 1 or 2 is a full house (aa|bbb,
				// aaa|bb). A split at 0 or 3 is four of a kind, e.g. 2,5,5,5,5 changes at i = 0.
				if (c[i].value != c[i + 1].value)
					switch (i)
					{
					case 1:
					case 2:
						return 7; // FULL HOUSE
					}
			}
			
			// [a a a a b]
			return 8;
		}
		
		return isFlush ? (isStraight ? 9 : 6) : (isStraight ? 5 : 0);
	}
	
	/**
	 * Uses the card's own row and column, so it must run before placeCard changes them.
	 */
	private void clearCell(Card card)
	{
		int row    = card.row;
		int column = card.column;
		
		Sprite spt = cellSprites[row][column];
		spt.setTextures(null, null, null); // clear the cell's textures
		
		cards[row][column] = null;
	}
	
	private void placeCard(Card card, int row, int column)
	{
		card.row    = row;
		card.column = column;
		
		cards[row][column]  = card;
		
		Sprite sptNew = cellSprites[row][column];
		
		int suit  = card.suit;
		int value = card.value;
		
		// Card size is kept in 22.10 fixed point so offsets for later columns don't accumulate
		// rounding. The sheet is 14 columns by 4 rows. With a 308-pixel-wide sheet, width = 22528,
		// each card is 22 px wide, and value 5 starts at u = 110.
		int width  = (cardsTexture.width  << 10) / 14;
		int height = (cardsTexture.height << 10) / Card.NUM_SUITS;
		
		int u, v;
		
		switch (suit)
		{
		case Card.JOKER_BLACK:
		case Card.JOKER_RED:
			// Jokers use the 14th column, row 2 for red and row 3 for black.
			u  = ((Card.JOKER_VALUE * width) >> 10); // normal
			v  = (((suit == Card.JOKER_RED) ? 2 : 3) * height) >> 10;
			break;
		default:
			u  = ((value * width) >> 10);
			v  = ((suit  * height) >> 10);
		}
		
		sptNew.setTextures(cardsTexture, cardsBrightTexture, null, 
				u, v, 
				width  >> 10,
				height >> 10);
	}
			
	/**
	 * Takes the first hidden Flyable of the ten. If all ten are showing, the text is dropped.
	 */
	private void showFlyingText(String str, int x, int y)
	{
		for (int i = 0; i < 10; ++i)
		{
			if (!flyingTexts[i].pGrp.visible)
			{
				// move the Flyable to the top-most front
				MiscUtil.bringToTop(flyingTexts[i].pGrp);
				flyingTexts[i].start(x, y, str);
				break;
			}
		}
	}
		
	/**
	 * Starts at a random cell and scans row-major, wrapping to cell 0, visiting each of the 54
	 * cells at most once. Returns false when no cell is empty. The card is drawn at random from
	 * the deck and removed from it.
	 */
	private boolean dealCard()
	{
		int[] pos = new int[2];
		
		boolean find = false;
		
		int cnt      = 0;
		int maxCells = BOARD_ROW * BOARD_COLUMN;
		int index	 = (MathUtil.random(0, 10000) % maxCells); // avoid to reset random seed
		
		// find a empty cell
		do
		{
			int row    = index / BOARD_COLUMN;
			int column = index % BOARD_COLUMN;
			
			if (isCellEmpty(row, column))
			{
				pos[0] = row;
				pos[1] = column;
				
				find   = true;
				break;
			}
			
			if (++cnt >= maxCells)
				break;
			
			index = (++index < maxCells) ? index : 0;
		} while(true);
		
		if (find)
		{
			int row    = pos[0];
			int column = pos[1];
			
			int count = deck.cards.size();
			
			Card card;
			
			if (count != 0)
			{
				int cardIndex = MathUtil.random(0, 10000) % count;
				
				card = (Card)deck.cards.elementAt(cardIndex);
			}
			else
				card = null;
								
			placeCard(card, row, column);
			// In preRender the card stays hidden for the first 0.4 s, then flickers until this
			// time runs out.
			card.blinkingTime = 1.2f;
			
			deck.cards.removeElement(card);
			startCanvas(true); // we need this canvas continuously be called
		}
		
		return find;
	}
	
	/**
	 * Emptiness is read from the sprite's textures rather than the cards array; clearCell and
	 * placeCard keep both in step.
	 */
	private boolean isCellEmpty(int row, int column)
	{
		Sprite spt = cellSprites[row][column];
		return spt.texture == null && spt.textureBright == null;
	}
	
	/**
	 * Rebuilds scoringHands on every call. Each Bounds holds the hand code in left, direction in
	 * top, row in right and column in bottom. Every qualifying five-cell window scores, so six
	 * occupied cells in a line can score two overlapping hands. Returns the number of hands.
	 */
	private int scoreMatches()
	{
		int i, j, k, cnt;
		
		// collect all possible lines
		scoringHands.removeAllElements();

		// check and collect horizontals:
		for (i = 0; i < BOARD_ROW; ++i)
		{
			for (j = 0; j < BOARD_COLUMN; ++j)
			{
				if (cards[i][j] == null)
					continue;
				
				// the j is not empty
				k = 0;
				// k counts consecutive occupied cells from j, stopping at the board edge or at 5;
				// only a full five is evaluated.
				do
				{
					k++;
				} while (j + k <= BOARD_COLUMN - 1 && cards[i][j + k] != null && k != 5);
				
				if (k == 5)
				{
					int score = evaluateHand(0, i, j); // type = 0(horizontal), row = i, column = j					
					if (score != 0)
					{
						Bounds pBounds = new Bounds(score, 0, i, j);
						scoringHands.addElement(pBounds);
					}
				}
			}
		}
		
		// check and collect verticals:
		for (i = 0; i < BOARD_COLUMN; ++i)
		{
			for (j = 0; j < BOARD_ROW; ++j)
			{
				if (cards[j][i] == null)
					continue;
				
				// the j is not empty
				k = 0;
				do
				{
					k++;
				} while (j + k <= BOARD_ROW - 1 && cards[j + k][i] != null && k != 5);
				
				if (k == 5)
				{
					int score = evaluateHand(1, j, i); // type = 1(vertical),   row = j, column = i
					if (score != 0)
					{
						Bounds pBounds = new Bounds(score, 1, j, i);
						scoringHands.addElement(pBounds);
					}
				}
			}
		}
		
		// scoring:
		int[] scores = { 10, 20, 50, 100, 500 };
		
		cnt = scoringHands.size();
		
		for (i = 0; i < cnt; ++i)
		{
			Bounds b = (Bounds)scoringHands.elementAt(i);
			
			// highlight the matches for a short time and clear them up
			int row       = b.right;
			int column    = b.bottom;
			int rowStep   = (b.top == 0) ? 0 : 1;
			int columnStep = (b.top == 0) ? 1 : 0;
			int value     = 0;
			int bonus     = 0;

			for (j = 0; j < 5; ++j)
			{
				Card card = cards[row + j * rowStep][column + j * columnStep];
				
				// Ace counts 1, king 13 and joker 14. A straight 5-6-7-8-9 scores 35 + 10 = 45;
				// each joker adds another 50 as bonus.
				value += card.valueToInt();
				// The matched cards are cleared and returned to the deck in preRender when this
				// time runs out.
				card.highlightingTime = 1.5f;				
				
				if (card.value == Card.JOKER_VALUE)
					bonus += 50; // fixed
				
				startCanvas(true);
			}
			
			value += scores[b.left - 5] + bonus; // add class bonus to match matches (Full-house, Poker..)

			Sprite s1  = cellSprites[row][column];
			// The fifth cell of the hand is four steps along; the text is centred between the
			// first and fifth cells.
			Sprite s2  = cellSprites[row + (rowStep << 2)][column + (columnStep << 2)];
		
			int x     = (s1.x + s2.x) >> 1;
			int y     = (s1.y + s2.y) >> 1;
			
			// handNames must stay in the same order as hand codes 5 to 9, and the name also serves
			// as the sound key.
			String handName = handNames[b.left - 5];
			String handText = handName + ": " + value;

			showFlyingText(handText, x, y + Desktop.virtualToDesktop(16));
			
			pApp.score += value;
			
			// update the score and display
			sptScore.setText(Application.LT_TEXT("SCORE_GC", "Score: ") + pApp.score);

			playSound(handName);
				
			if (bonus > 0)
			{
				String bonusText = Application.LT_TEXT("BONUS", "Bonus: ") + bonus;
				showFlyingText(bonusText, x + Desktop.virtualToDesktop(8), y + Desktop.virtualToDesktop(32));
				// The timer is only restarted once expired, so several bonuses in one move play a
				// single bonus sound.
				if (bonusTimer <= 0)
					bonusTimer = 1.0f; // start the bonus timer
			}
		}
		
		return cnt;
	}
	
	private int countEmptyCells()
	{
		int cnt = 0;
		for (int i = 0; i < BOARD_ROW; ++i)
			for (int j = 0; j < BOARD_COLUMN; ++j)
				if (isCellEmpty(i, j))
					++cnt;
		
		return cnt;
	}
	
	private boolean isBlinking()
	{
		int i, j;
		
		for (i = 0; i < BOARD_ROW; ++i)
		{
			for (j = 0; j < BOARD_COLUMN; ++j)
			{
				Card card = cards[i][j];
				if (card != null && card.blinkingTime > 0)
					return true;
			}
		}
		
		return false;
	}
	
	private boolean isHighlighting()
	{
		int i, j;
		
		for (i = 0; i < BOARD_ROW; ++i)
		{
			for (j = 0; j < BOARD_COLUMN; ++j)
			{
				Card card = cards[i][j];
				if (card != null && card.highlightingTime > 0)
					return true;
			}
		}
		
		return false;
	}
	
	public void doIdleTask(float time)
	{
		if (!isGameInitialized)
		{
		}
	}
	
	public void preRender(float time)
	{
		if (!isGameInitialized)
			return;
		
		_handleKeyboard(time);
		
		int i, j;
		boolean isInEvent = false;
		
		// The timer keeps running below zero, so the sound plays once, on the frame it crosses
		// zero.
		if (bonusTimer > 0.0f && bonusTimer - time <= 0.0f)
			playSound("bonus", false);
		
		bonusTimer -= time;
		
		// translate the picked sprite
		if (targetSprite != null)
		{
			int x1 = pickedSprite.x;
			int y1 = pickedSprite.y;
			
			int x2 = targetSprite.x;
			int y2 = targetSprite.y;
			
			int dx = x2 - x1;
			int dy = y2 - y1;
		
			int ax = (dx >= 0 ? 1 : -1);
			int ay = (dy >= 0 ? 1 : -1);
			
			dx = (ax < 0) ? -dx : dx;
			dy = (ay < 0) ? -dy : dy;
			
			// Closer than 11 x 16 pixels snaps into place; otherwise the sprite covers half the
			// remaining distance each frame.
			if (dx <= 11 && dy <= 16)
			{
				// don't move anymore				
				MiscUtil.getNumbersFrom1616(pickedSprite.userDefined, pickedCell);
				MiscUtil.getNumbersFrom1616(targetSprite.userDefined, targetCell);
				
				// The picked sprite returns to its own cell because the card moves by retexturing
				// the target cell, not by moving the sprite.
				pickedSprite.x = getCellX(pickedCell.y);
				pickedSprite.y = getCellY(pickedCell.x);
				
				Card card  = cards[pickedCell.x][pickedCell.y];
				
				int  row    = targetCell.x;
				int  column = targetCell.y;
				
				clearCell(card);
				placeCard(card, row, column);
				
				// reset item status
				sceneGame.focusedItem.status = 0;
				sceneGame.focusedItem        = targetSprite;
				
				pickedSprite = null;
				targetSprite = null;
				
				// A scoring move deals three cards, otherwise two. If there is not enough room
				// now, pendingDeals stays set and is retried once the matched cards are cleared.
				pendingDeals = (scoreMatches() != 0) ? 3 : 2;
				
				// collect score first, then deal new cells
				if (countEmptyCells() >= pendingDeals)
				{
					for (i = 0; i < pendingDeals; ++i)
						dealCard();

					pendingDeals = 0;
				}				
				
				isInEvent   = true; // lock the event while shifting cards
			}
			else
			{
				// continue to move
				int shiftX = (dx >> 1);
				int shiftY = (dy >> 1);
				
				pickedSprite.x += ax * shiftX;
				pickedSprite.y += ay * shiftY;				
				
				isInEvent   = true; // lock the event while shifting cards
			}
		}
		
		for (i = 0; i < BOARD_ROW; ++i)
		{
			for (j = 0; j < BOARD_COLUMN; ++j)
			{
				Card  card = cards[i][j];
				if (card != null)
				{
					Sprite spt = cellSprites[i][j];
					
					if (card.blinkingTime > 0.0f)
					{
						card.blinkingTime -= time;
						
						// Hidden while more than 0.8 s remains, then flickers on the sine of
						// animTime.
						spt.visible = card.blinkingTime <= 0.8f && 
							(MathUtil.sin(animTime * 15) > -0.3f);
						
						if (card.blinkingTime <= 0.0f)
						{
							card.blinkingTime = 0.0f;
							spt.visible = true;
						}
					}
					
					if (card.highlightingTime > 0.0f)
					{
						card.highlightingTime -= time;
						spt.status = (MathUtil.sin(animTime * 15) > -0.2f ? 1 : 0);
						
						if (card.highlightingTime <= 0.0f)
						{
							card.highlightingTime = 0.0f;
							spt.status = 0;							
							
							clearCell(card);
							deck.cards.addElement(card);
							
							// remove focused status of matched cards, so that 
							// when new cards fade in, they will not be highlighted.
							sceneGame.focusedItem = null; 
						}
					}
				}
			}
		}
		
		// deal extra cards if they have not been dealed
		if (!isHighlighting() && pendingDeals > 0)
		{
			for (int k = pendingDeals; k > 0; --k)
			{
				if (dealCard())
					pendingDeals--;
			}
		}
				
		for (i = 0; i < 10; ++i)
			flyingTexts[i].flying(time);
		
		animTime += time;
		
		// check if the game is complete
		if (!isBlinking() && !isHighlighting() && !isInEvent)
		{
			// check if the game play count has reached the end
			if (pApp.reachedMaxActionCount())
			{
				stopCanvas();
				showTrialOverMsgBox();
			}
			else	
			{	
				// Lost when deals remain that found no room, or when the board is full and holds
				// no hand.
				if (pendingDeals != 0 || (scoreMatches() == 0 && countEmptyCells() == 0))
				{
					// game lost
					stopCanvas();
					showMessageBox(Application.LT_TEXT("GAME_OVER_LOST", "Game Over!"), "GAME_OVER_LOST", 0);
				}
			}
		}
		
		// true while anything is still animating
		boolean checkFlyings = !isBlinking() && !isHighlighting() && !isInEvent;

		if (checkFlyings)
		{
			boolean anyFlying = false;
			for (i = 0; i < 10; ++i)
			{
				if (flyingTexts[i].pGrp.visible)
				{
					anyFlying = true;
					break;
				}
			}
			checkFlyings = anyFlying;
		}
		else
			checkFlyings = true;

		isInEvent = checkFlyings || isInEvent;
		
		if (!isInEvent)
			stopCanvas(false); // only the frames stop; the game goes on
		
		userInputEnabled = !isInEvent;
	}
	
	public void handleCanvasMouseEvent(Window pSender, int x, int y, int mode)
	{		
		Sprite pCurSprite = getCurrentPickedSprite();
		
		// Clicking an occupied cell (re)selects it. Clicking an empty cell while one is selected
		// starts the move and counts one action toward the trial limit.
		if (pCurSprite.name.toString().indexOf("sptCell") != -1)
		{
			boolean empty = (pCurSprite.texture == null && 
							 pCurSprite.textureBright == null);

			if (!empty)
			{
				// remember the current sprite
				pickedSprite = pCurSprite;
			}
			else
			{
				if (pickedSprite != null)
				{
					// move the front sprite to the empty cell
					targetSprite = pCurSprite;
					pApp.updateActionCounter();
					
					MiscUtil.bringToTop(pickedSprite);
					
					// exchange "pickSprite" and "targetSprite" using move effects
					Application.speaker.playSound(getSound("slide"));					
					startCanvas(true); // continuously be called
				}
			}
		}
		else
			super.handleCanvasMouseEvent(pSender, x, y, mode);
	}
	
	public void onCreate()
	{
		super.onCreate();
	}
	
	public void onDestroy()
	{
	}
		
	/**
	 * Only runs for the GameCanvas.txt template, which must provide sprites sptCell0 to sptCell53
	 * in row-major order and Flyable0 to Flyable9.
	 */
	public void templateOnLoad()
	{
		super.templateOnLoad();
		
		// check if you are in the "GameCanvas.txt" template
		if (getTemplateName().indexOf("GameCanvas.txt") != -1)
		{
			int i, j;		
			
			deck = new Deck(true);
			deck.shuffle();
			
			scoringHands  = new Vector(BOARD_ROW * BOARD_COLUMN);
			pendingDeals = 0;
			bonusTimer    = 0.0f;
			
			// get textures;
			cardsTexture       = imageWarehouse.getTexture(pApp.guiBase, "cards.png"      , false);
			cardsBrightTexture = imageWarehouse.getTexture(pApp.guiBase, "cardsBright.png", false);

			// resize textures for large screens
			if (Desktop.scaling != 65536)
			{
				cardsTexture.resize(
						Desktop.virtualToDesktop(cardsTexture.width), 
						Desktop.virtualToDesktop(cardsTexture.height));
				cardsBrightTexture.resize(
						Desktop.virtualToDesktop(cardsBrightTexture.width), 
						Desktop.virtualToDesktop(cardsBrightTexture.height));
			}
			
			// set up scenes
			sceneGame    = getScene("sceneGame");
			sceneHelp    = getScene("sceneHelp");
			sceneMsgBox  = getScene("sceneMessageBox");
			sceneMsgBox.pFocusItemActiveListener = this;			
			useCustomFocusBox();
			
			boardSprite = sceneGame.getSprite("sptGameBoard");
			sptScore    = sceneGame.getSprite("txtScore");
			sptScore.setText(Application.LT_TEXT("SCORE", "Score"));
			
			// 9 * (22 + 2) = 216 by 6 * (32 + 2) = 204 virtual units.
			boardSprite.width  = Desktop.virtualToDesktop(CELL_WIDTH  * BOARD_COLUMN + CELL_SPACING * BOARD_COLUMN);
			boardSprite.height = Desktop.virtualToDesktop(CELL_HEIGHT * BOARD_ROW    + CELL_SPACING * BOARD_ROW);
			
			Sprite spt = sceneGame.getSprite("sptGameBoardFrame");
			spt.width  = boardSprite.width  + Desktop.virtualToDesktop(5);
			spt.height = boardSprite.height + Desktop.virtualToDesktop(5);

			// generate cell sprites
			Sprite ss;
			int    index;
			
			int cellWidth  = Desktop.virtualToDesktop(CELL_WIDTH);
			int cellHeight = Desktop.virtualToDesktop(CELL_HEIGHT);
			
			for (i = 0, index = 0; i < BOARD_ROW; ++i)
			{
				for (j = 0; j < BOARD_COLUMN; ++j, ++index)
				{
					ss  = sceneGame.getSprite("sptCell" + index);
					ss.x = getCellX(j);
					ss.y = getCellY(i);					
					ss.width  = cellWidth  - 1;
					ss.height = cellHeight - 1;					
					ss.userDefined = new Integer(MiscUtil.putNumbersTo1616(i, j));
					
					cellSprites[i][j] = ss;
					
					// initialize status of all cells
					cards[i][j] = null;	
				}
			}
			
			// build the flying text sprites
			flyingTexts = new Flyable[10];
			for (i = 0; i < 10; ++i)
			{
				ss  = sceneGame.getSprite("Flyable" + i);
				flyingTexts[i] = new Flyable(ss);
			}						
			
			pickedSprite = null;
			targetSprite = null;
			
			// reset play time and score
			pApp.playTime = 0.0f;
			pApp.score    = 0;
			
			isGameInitialized = true;
			
			PageTransition.performTransition(this, pApp.transitionMode);
			
			// startup cells
			for (i = 0; i < 5; ++i)
				dealCard();

			scoreMatches();
		}
	}
	
	public void templateOnUnload()
	{	
		if (getTemplateName().indexOf("GameCanvas.txt") != -1)
		{			
			scoringHands   = null;
			
			deck = null;
			
			int i;
			
			if (flyingTexts != null)
			{
				for (i = 0; i < 10; ++i)
					flyingTexts[i] = null;
				flyingTexts    = null;
			}
		}
	}
	
	/**
	 * The cell arrays are allocated once here; templateOnLoad fills them each time the game page
	 * loads.
	 */
	public Canvas(App pApp)
	{
		super(pApp);
		
		// create cell containers
		cellSprites = new Sprite[BOARD_ROW][BOARD_COLUMN];
		cards       = new Card[BOARD_ROW][BOARD_COLUMN];
		
		pickedCell = new Point();
		targetCell = new Point();
	}		
}
