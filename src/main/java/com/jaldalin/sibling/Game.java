/*
 * Game is the activity for one level of the link puzzle. onCreate reads the zero-based level index
 * from the "id" extra, loads the player's hint counts from shared preferences, and wires up the
 * check and hint buttons. A correct answer puts a true extra under the level index into the result
 * and opens WinDialog. HintDialog receives this activity and works through its public fields and
 * its save methods (sharedLife, hintsLeftLife and sharedAlreadyLife). Purchases started by
 * buyClick come back through onPurchasesUpdated, which briefly sets addHintNo around a call to
 * setHintTexts.
 */
package com.jaldalin.sibling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Arrays;
import java.util.List;

/**
 * One level: four clues share a connecting feature, and the player types it in. Started by
 * GridActivity with the extra "id"; a win hands back the extra level+"" = true.
 */
public class Game extends Activity implements View.OnClickListener, PurchasesUpdatedListener
{
	/**
	 * One line per level: the connecting feature, then its four clues.
	 */
	static final String[] LEVELS = {
	"Apple,Newton,Pie,Cider,Orchard",
	"Moon,Tide,Crater,Honey,Full",
	"Bridge,Golden Gate,Card game,Nose,Dental",
	"Bank,River,Piggy,Blood,Vault",
	"Star,Sheriff,Sea,Shooting,Rock",
	"Ring,Boxing,Wedding,Phone,Saturn",
	"Bark,Dog,Tree,Cinnamon,Sergeant",
	"Bat,Cricket,Cave,Vampire,Eyelash",
	"Key,Lock,Piano,Florida,Answer",
	"Mouse,Cursor,Cheese,Mickey,Trap",
	"Crane,Bird,Origami,Building site,Arcade",
	"Spring,Season,Coil,Water,Mattress",
	"Bow,Arrow,Violin,Ribbon,Ship",
	"Jam,Traffic,Toast,Guitar,Printer",
	"Shell,Egg,Turtle,Beach,Bullet",
	"Wave,Ocean,Hand,Radio,Heat",
	"Tank,Fish,Army,Petrol,Think",
	"Match,Tennis,Fire,Dating,Football",
	"Pitch,Tar,Stadium,Tent,Voice",
	"Seal,Envelope,Arctic,Wax,Royal",
	"Bolt,Lightning,Nut,Usain,Door",
	"Palm,Hand,Tree,Reading,Sunday",
	"Trunk,Elephant,Tree,Car,Chest",
	"Net,Fishing,Goal,Safety,Hair",
	"Bell,Church,Door,Taco,Bottom",
	"Fan,Football,Ceiling,Club,Mail",
	"Horn,Car,Rhino,French,Cape",
	"Glass,Window,Wine,Sand,Magnifying",
	"Ice,Cube,Hockey,Age,Berg",
	"Cross,Red,Word,Roads,Angry",
	"Jack,Car,Box,Lumber,Union",
	"Fire,Camp,Works,Place,Man",
	"Gold,Medal,Rush,Fish,Leaf",
	"Snow,White,Ball,Man,Flake",
	"Sun,Flower,Glasses,Day,Burn",
	"Rain,Bow,Coat,Forest,Drop",
	"Book,Worm,Shelf,Case,Mark",
	"Foot,Ball,Print,Note,Step",
	"Hand,Bag,Shake,Writing,Cuff",
	"Eye,Brow,Ball,Witness,Lash",
	"Heart,Beat,Break,Throb,Land",
	"Door,Bell,Step,Mat,Knob",
	"Milk,Shake,Man,Way,Butter",
	"Water,Fall,Melon,Proof,Mark",
	"Sea,Horse,Shell,Side,Weed",
	"Time,Table,Zone,Bomb,Line",
	"Paper,Clip,Weight,Back,News",
	"Green,House,Land,Tea,Peace",
	"Black,Board,Bird,Berry,Smith",
	"Blue,Berry,Print,Whale,Tooth",
	"Red,Wood,Head,Neck,Carpet",
	"Light,Bulb,Year,Saber,Traffic",
	"Pop,Corn,Music,Soda,Balloon",
	"Cup,Board,Cake,World,Tea",
	"Chair,Arm,Rocking,Wheel,Man",
	"Table,Tennis,Cloth,Periodic,Times",
	"Clock,Alarm,Work,Grandfather,Tower",
	"Car,Park,Pet,Wash,Pool",
	"Train,Spotting,Station,Wreck,Gravy",
	"Ship,Wreck,Mate,Space,Pirate",
	"Plane,Paper,Air,Geometry,Jet",
	"Road,Trip,Rage,Map,Block",
	"Game,Board,Over,Show,Video",
	"Ball,Foot,Snow,Gown,Crystal",
	"Box,Lunch,Shoe,Juke,Letter",
	"Bed,Flower,River,Sofa,Bunk",
	"Cap,Thinking,Ice,Knee,Baseball",
	"Coat,Rain,Trench,Paint,Waist",
	"Hat,Top,Trick,Hard,Cowboy",
	"Shoe,Horse,Lace,Snow,Tennis",
	"Tooth,Brush,Fairy,Sweet,Paste",
	"Nail,Finger,Hammer,Polish,Biting",
	"Hair,Cut,Brush,Spray,Pin",
	"Head,Ache,Line,Phone,Master",
	"Back,Pack,Bone,Fire,Stage",
	"Nose,Bleed,Dive,Ring,Rudolph",
	"Arm,Chair,Pit,Band,Fire",
	"Leg,End,Warmer,Lamb,Table",
	"Finger,Print,Nail,Tip,Fish",
	"Knight,Chess,Armour,Sir,Round Table",
	"King,Lion,Chess,Burger,Kong",
	"Queen,Bee,Chess,Drama,Freddie",
	"Crown,Jewel,Dental,King,Thorn",
	"Castle,Sand,Chess,Moat,Bouncy",
	"Dragon,Fly,Fruit,Komodo,Chinese",
	"Ghost,Town,Writer,Story,Pepper",
	"Witch,Hunt,Broom,Hazel,Craft",
	"Egg,Easter,Scrambled,Shell,Nest",
	"Cheese,Cake,Swiss,Mouse,Say",
	"Bread,Ginger,Winner,Crumb,Short",
	"Butter,Fly,Cup,Peanut,Milk",
	"Honey,Bee,Moon,Comb,Dew",
	"Salt,Sea,Pepper,Bath,Shaker",
	"Pepper,Bell,Mint,Salt,Chili",
	"Orange,Juice,Agent,Peel,Clockwork",
	"Banana,Split,Bread,Republic,Peel",
	"Lemon,Squeezy,Lime,Aid,Sour",
	"Cherry,Pick,Blossom,Bomb,Tomato",
	"Pea,Chick,Sweet,Pod,Green",
	"Bean,Jelly,Mr,Coffee,Stalk",
	"Rice,Pudding,Paddy,Fried,Brown",
	"Corn,Pop,Flakes,Maize,Candy",
	"Nut,Coco,Bolt,Wal,Cracker",
	"Bee,Hive,Honey,Bumble,Spelling",
	"Fly,Butter,Fruit,Paper,Fishing",
	"Spider,Web,Man,Monkey,Tarantula",
	"Snake,Bite,Ladders,Rattle,Skin",
	"Frog,Leap,Tadpole,Prince,Throat",
	"Fox,Fire,Arctic,Silver,Sly",
	"Wolf,Pack,Lone,Were,Howl",
	"Bear,Polar,Teddy,Koala,Grizzly",
	"Horse,Race,Sea,Rocking,Trojan",
	"Cat,Fish,Walk,Nap,Kit",
	"Dog,House,Hot,Sled,Watch",
	"Pig,Guinea,Pen,Tail,Sty",
	"Cow,Boy,Bell,Slip,Cash",
	"Sheep,Dog,Black,Dolly,Wool",
	"Duck,Rubber,Lame,Donald,Tape",
	"Owl,Night,Barn,Wise,Hoot",
	"Eagle,Bald,Eye,Golden,Scout",
	"Swan,Lake,Song,Black,Ugly duckling",
	"Whale,Killer,Blue,Humpback,Moby",
	"Shark,Loan,Tiger,Card,Jaws",
	"Lion,Sea,Den,King,Mountain",
	"Tiger,Tooth,Bengal,Shark,Eye of the",
	"Monkey,Wrench,Business,Grease,Space",
	"Rabbit,Hole,Jack,Easter,Warren",
	"Mole,Hill,Spy,Skin,Chemistry",
	"Chicken,Pox,Nugget,Coop,Spring",
	"Penguin,Emperor,Macaroni,Books,Tuxedo",
	"Panda,Giant,Red,Bamboo,Kung Fu",
	"Note,Bank,Foot,Sticky,Music",
	"Letter,Love,Chain,Capital,Post",
	"Word,Pass,Cross,Key,Swear",
	"Card,Post,Credit,Birthday,Wild",
	"Mail,Chain,Black,Junk,Air",
	"Code,Bar,Zip,Morse,Dress",
	"Line,Punch,Dead,Finish,Fishing",
	"Point,Needle,Match,Power,Ball",
	"Circle,Full,Inner,Crop,Semi",
	"Square,Times,Meal,Root,Town",
	"Rock,Bed,Pop,Star,Hard",
	"Stone,Kidney,Key,Mile,Rolling",
	"Sand,Paper,Castle,Quick,Box",
	"Wood,Holly,Drift,Fire,Work",
	"Iron,Man,Pumping,Curtain,Golf",
	"Silver,Screen,Lining,Spoon,Fox",
	"Diamond,Rough,Black,Baseball,Shape",
	"Space,Outer,Ship,Bar,Parking",
	"Dream,Day,Catcher,Team,American",
	};

	/**
	 * Zero-based index taken from the "id" extra. It is shown plus one, and it is also the suffix
	 * of the "hintsused" preference key and the name of the win extra.
	 */
	public int level;
	/**
	 * The answer for each level, taken from the first field of its row in the instance
	 * initializer.
	 */
	public String[] links = new String[LEVELS.length];
	/**
	 * The four clues for each level, in row order, filled alongside links.
	 */
	public String[][] textStrings = new String[LEVELS.length][];
	/**
	 * Number of clues revealed on this level, saved per level by sharedLife; the tests show it
	 * stops at 4.
	 */
	public int hintsUsed;
	/**
	 * Hints the player can still spend on any level, saved under the single key "hintsleft" by
	 * hintsLeftLife.
	 */
	public int hintsLeftInt;
	/**
	 * Non-zero only during onPurchasesUpdated, which sets it to 10 around one setHintTexts call
	 * and then back to 0, so no other call to setHintTexts adds hints.
	 */
	public int addHintNo = 0;
	SharedPreferences prefs;
	/**
	 * Created once in onCreate and reused by every save method; each of them calls commit, which
	 * writes at once.
	 */
	SharedPreferences.Editor editor;
	HintDialog hintDialog;
	BillingClient billingClient;
	EditText answer;
	/**
	 * One Intent is reused for the whole visit, so the win extra from onClick and the "levelup"
	 * extra from putEx end up in the same result.
	 */
	Intent result = new Intent();

	{
		// Runs for every new instance before onCreate, splitting each row at commas. For example,
		// "Star,Sheriff,Sea,Shooting,Rock" gives the link "Star" and the clues Sheriff, Sea,
		// Shooting and Rock.
		for(int i = 0; i < LEVELS.length; i++)
		{
			String[] row = LEVELS[i].split(",");
			links[i] = row[0];
			// Copies fields 1 to 4. A row with more than five fields loses the extra ones, and a
			// row with fewer is padded with null by copyOfRange.
			textStrings[i] = Arrays.copyOfRange(row, 1, 5);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		// Without the extra the level index is 0, which is the first level and also shows the
		// tutorial.
		level = getIntent().getIntExtra("id", 0);
		prefs = getSharedPreferences(GridActivity.PREFERENCESKEY, MODE_PRIVATE);
		editor = prefs.edit();
		// A new player starts with 3 hints.
		hintsLeftInt = prefs.getInt("hintsleft", 3);
		// Read with the level index in the key, so index 4 reads "hintsused4"; a level that was
		// never saved starts with 0 hints used.
		hintsUsed = prefs.getInt("hintsused" + level, 0);

		((TextView) findViewById(R.id.leveltext)).setText("Level " + (level + 1));
		answer = findViewById(R.id.answer);
		findViewById(R.id.checkbutton).setOnClickListener(this);
		findViewById(R.id.hintbutton).setOnClickListener(this);

		hintDialog = new HintDialog(this, this);
		// Loaded before setHintTexts so that the dialog's texts reflect whether the share reward
		// was already taken; the tests see this on reopening.
		hintDialog.hasShared = prefs.getBoolean("shared", false);
		hintDialog.setHintTexts();
		// This activity is the listener, so every purchase result arrives in onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(this).setListener(this).build();

		// The tutorial opens only for index 0, each time that level is created.
		if(level == 0)
		{
			new TutorialDialog(this, R.style.popupStyle).show();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// hintDialog is always built in onCreate, so it is set here. Its player is released when
		// the activity goes away.
		hintDialog.mp.release();
	}

	@Override
	public void onClick(View v)
	{
		// Any view other than the hint button is treated as the check button.
		if(v.getId() == R.id.hintbutton)
		{
			hintDialog.show();
		}
		else if(answer.getText().toString().trim().equalsIgnoreCase(links[level]))
		{
			// The extra key is the level index as text, for example "4". setResult only records
			// the result; it is delivered when the activity finishes.
			result.putExtra(level + "", true);
			setResult(RESULT_OK, result);
			new WinDialog(this, this).show();
		}
		else
		{
			// A wrong answer leaves the result untouched, so nothing is reported back for it.
			Toast.makeText(this, "Not quite, try again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks GridActivity to start the next level at once.
	 */
	public void putEx()
	{
		// Added to the same result that already holds the win extra. The tests show that WinDialog
		// does not call this on the last level (index 149).
		result.putExtra("levelup", true);
		setResult(RESULT_OK, result);
	}

	public void shareDialDo()
	{
		// For index 4 the text reads "What links Sheriff, Sea, Shooting, Rock? Level 5 of my
		// puzzle game.", and the chooser lets the player pick an app.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "What links " + String.join(", ", textStrings[level])
				+ "? Level " + (level + 1) + " of my puzzle game.");
		startActivity(Intent.createChooser(share, "Share"));
	}

	/**
	 * Keeps the hints revealed on this level.
	 */
	public void sharedLife()
	{
		// Each level keeps its own count under "hintsused" plus the index, for example
		// "hintsused4".
		editor.putInt("hintsused" + level, hintsUsed);
		editor.commit();
	}

	public void hintsLeftLife()
	{
		// A single key shared by all levels, so hints spent on one level are gone on the others.
		editor.putInt("hintsleft", hintsLeftInt);
		editor.commit();
	}

	public void sharedAlreadyLife()
	{
		// Never set back to false here. onCreate reads the flag into hintDialog.hasShared, which
		// is how the share reward is limited to one.
		editor.putBoolean("shared", true);
		editor.commit();
	}

	public void buyClick()
	{
		// Asks for product "hints10". The outcome comes back through onPurchasesUpdated rather
		// than through the return value.
		billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku("hints10")
				.setType(BillingClient.SkuType.INAPP).build());
	}

	/**
	 * A paid purchase hands 10 hints to the dialog, which adds and saves them.
	 */
	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
	{
		// Needs OK together with a non-empty list. Any such list grants exactly 10 hints, whatever
		// it holds, so 3 hints left becomes 13.
		if(responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty())
		{
			addHintNo = 10;
			hintDialog.setHintTexts();
			addHintNo = 0;
		}
	}
}
