/*
 * Serves a daily puzzle from a fixed in-memory bank of 199 puzzle strings, stepping through them
 * with a position kept in preferences under the key question_daily_index. loadQuestion first makes
 * sure the bank is built, lazily and once. It then asks nextDailyIndex for the next position; that
 * method reads the stored value through loadDailyIndex, which seeds a random start when none
 * exists, then increments it with wrap-around and writes it back. The chosen string and its
 * position go into a new QuestionBean along with the requested mode, sudoku type and section. The
 * bank size 199 appears in the seeding bound, the wrap bound, the list capacity and getLayerCount,
 * so all of them must change together with the list.
 */
package com.minovex.data;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.QuestionBean;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Answers every request from one shared daily sequence. The section and level arguments do not
 * choose which puzzle is returned; only the stored position does.
 */
public class DailyQuestionProvider extends QuestionBankProvider {
    /**
     * Null until the first loadQuestions call, then holds the bank in a fixed order where list
     * position equals daily index. Only loadQuestions assigns it, and nothing clears it, so once
     * filled it lasts for the life of the instance.
     */
    private List<String> questions;

    /**
     * Synchronized on the provider, so the lazy fill and the read-increment-write of the stored
     * position run for one caller at a time along this path. Each call advances the stored
     * position by one, so two calls in a row return two different puzzles. In the returned bean,
     * layer is the section argument as given, while level is the bank position rather than the
     * level argument. gameType only reaches loadQuestions.
     */
    @Override
    public synchronized QuestionBean loadQuestion(GameMode mode, GameType gameType, SudokuType sudokuType, int section, int level) {
        // Must run before questions.get below; on the first call the list is still null, and get
        // would throw NullPointerException without this step.
        loadQuestions(mode, gameType);

        // A new bean is built for every call, so no state is shared between results through the
        // returned object.
        QuestionBean questionBean = new QuestionBean();
        questionBean.setGameMode(mode);
        questionBean.setSudokuType(sudokuType);

        // Example: with 41 stored, nextDailyIndex saves and returns 42, and the bean receives the
        // string at list position 42. On the very first call the starting point is random.
        int index = nextDailyIndex();
        // nextDailyIndex keeps the position within 0..198 by wrapping, and the list holds exactly
        // 199 entries, so this get stays in bounds as long as those two numbers agree.
        questionBean.setQuestion(questions.get(index));
        questionBean.setLayer(section);
        // Storing the bank position as level lets a caller see which entry was served, for example
        // level 42 for the string at list position 42.
        questionBean.setLevel(index);

        return questionBean;
    }

    /**
     * Returns the persisted position without advancing it. When the key is missing, or holds -1,
     * it draws a random start, saves it and returns it, so later calls see that same value instead
     * of drawing again. The method is not synchronized itself; inside this class it is reached
     * from loadQuestion only through nextDailyIndex, which runs under loadQuestion's lock.
     */
    public int loadDailyIndex() {
        // Preferences are looked up through the service locator on each call instead of being held
        // in a field.
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // -1 marks "no value yet"; real positions are never negative, so this marker cannot be
        // confused with a stored index.
        int index = prefs.getInt("question_daily_index", -1);
        if (index == -1) {
            Random random = new Random();
            // nextInt(199) yields 0 through 198 inclusive, the same range as the valid list
            // positions. A new Random is created only on this seeding path, which runs only while
            // nothing is stored.
            index = random.nextInt(199);
            // Saving the seed immediately means the random draw happens once; without this write,
            // every call would start again from a fresh random value.
            prefs.putInt("question_daily_index", index);
        }
        return index;
    }

    // Advances the stored daily index, wrapping around at the end of the bank.
    public int nextDailyIndex() {
        // On first use this seeds a random start r, so the first value returned is r + 1, or 0
        // when r is 198. Position r itself is therefore not served by that first call.
        int index = loadDailyIndex();

        // The increment happens before the bounds check, so the stored value always points at the
        // entry that was served most recently.
        index++;
        // Worked wrap: 198 becomes 199, which is past the last list position, so it resets to 0. A
        // stored 197 becomes 198 and is kept, giving the last entry its turn before the cycle
        // restarts.
        if (index >= 199) {
            index = 0;
        }
        // The new value is written before returning, so the next call continues one position
        // further. The lookup goes through the service locator again rather than reusing the
        // instance fetched inside loadDailyIndex.
        ServiceLocator.get(PrefsManager.class).putInt("question_daily_index", index);
        return index;
    }


    /**
     * Builds the bank once per provider instance. It is synchronized so that two first callers
     * cannot both fill the list. mode and gameType do not affect the contents, and after the first
     * fill any later call returns at once, whatever arguments it receives.
     */
    protected synchronized void loadQuestions(GameMode mode, GameType gameType) {

        // A non-null list means the bank is already complete, because the list is assigned only
        // here and only before all entries are added.
        if (questions != null) {
            return;
        }

        // The capacity of 199 matches the number of add calls below, so the backing array never
        // has to grow while the bank is filled.
        questions = new ArrayList<>(199);
        // First entry, position 0. The order of these add calls is the order the daily position
        // walks through, so inserting, removing or reordering an entry changes which puzzle every
        // already stored position refers to.
        questions.add("AhgfdiecBdeCHgbaFifBIAceDgHBcagEFihdhfdiacbegigeDBhfaCEdFciGHBacAbehDGifGihbfacdE");
        questions.add("cigbfdehAeHfiGAbcdabDHecFgIGebfihdAcfACgdbIEhhDicaegfBDfHabGCiebgaECihDfIcedhfabg");
        questions.add("cEdfBAihghfbIcgdAeagIdhecFbDBahiCEgFgiCbEfAdhFhEGadbCIiDgcfbHeabAfedHgicechAGifBd");
        questions.add("CadfhbGiEFgbicEHDahEiaDgbfCeBfCGdAhigdchiaebfaiHeBFdCgBhagFciEddCGBeifaHIfEdahcgB");
        questions.add("CBaheifgdFigAdcbhEheDFbgaIcdFbEIAHcgeghcfdiabacIBGHeDfgHedaBCfiBdcihFgeAiafgcedBH");
        questions.add("EdaCiGhfbiFhedbgcaCgbAHFDiebCIdgafeHhEdbFciAgGafiehCBdahCFBDegIdbegciaHffigHaEbdC");
        questions.add("IGaeCdhbfFdbhgIAceEcHBfadigdaifbceGHChFiEgBdAGBedahcfibfdaiEGhCheGCdfiaBaicgHbfED");
        questions.add("acHefIbGdDBfahgicEeigbdCfhAiHcgEbAdfBfEdAhCiGgaDcIfeBhFgaIbdhecHdifcegABcEbHgaDfi");
        questions.add("dbgAefHciicehGbDAfafhCdIgeBEGcfahBidfAIgbdCHebhDicefGACiaBfGedhgDFeHaibcheBdiCafg");
        questions.add("efgbhCiDabAIgDfCheHCdAEiFgbdgHefbaIcCeFiagDbHiBahcdEfgaiCfBHgEDghEdIaBCffDbCgehai");
        questions.add("bgdeaHfIceAcifBhDGHfigcdEabdHfBecigaIbGfdaChEceahiGbFdacHdbfgeIFDeCgiaBhgIbAhedcf");
        questions.add("cihaegBDfgbfcHDiaEeAdFbihcGbCIGaedfHFdabChgeIHegidFCBaDgchfAeIbIfeDGbahcaHBeicfgd");
        questions.add("dgiaeHbCFhbAcfIeGdcfebGdAHIiEGfBahdcbdhicefagfacdHgIEbECFhDbgiaaHdGifCbeGIbEacdfh");
        questions.add("cigedabFhhfDcBIegaeAbFghiCddeIgcfaHBAbcHiEfdGGHfdabCeifCabhDgIeideAFgHbcbGhiecdaf");
        questions.add("AcHbeFIdGEgidHAcfBdfbGcieAhieCabhdgFhdfCGEabiGbaifdHcebAehdGficChdFIbgeAFiGEacBhD");
        questions.add("DgfEabcIhbcahIFGdehieCdgbFAfhibgedACaDBiFcHEgCEgahdfbiIBcfeHagdefDGCaihbgAhdbIecF");
        questions.add("HiaBcgfeDfBdaeHICgcEgFdiahBecIgHBdafdahifebgcbgfCAdEihGhediFcBaiFCHbagDeAdbegChfI");
        questions.add("hdGieAcFbaEfCbhGidbCifGDHeaebcghFdaifGHaDiEBciadBcefhgdiAEFcbGhcfBhaGiDegHeDibAcf");
        questions.add("AebFcigdHdcFAhGIbegIheDbfaccaGiedhfBHDecbfaGIFbihgaEcdifdbAhcEgbhCGfEDiaEgadiCbhF");
        questions.add("GabiFhcedcHIAedfgbEfDCgBiahBdehiagCfFcAedgBhIiGhbcfedAdbgFhCAiEaicdbEHFghefgAidbC");
        questions.add("DacghbifEBifAedgChheGcIFadbafeiDcBHgGhbfaediCcDIbGheafibdHFgCeaeChdbAfgIFgaecihbD");
        questions.add("IabgHedCfcDhIafEbGeFgBdchiaaCeFghidbDgieBacfHhbfdcIaGefidaeGbHcBhAcfDgEigEchIbfaD");
        questions.add("hafeigDbCgDBcafEhiIceHbDfGAdicbfEGAhbghDCAiefeFAGhicdbAEiFdHbcGchDigbAFeFbGaechid");
        questions.add("dCiefbgahEbGHdaifcfhAGcIbEDGdEcaFhbIbAcIHEfDgHifDbgEcAAGdFeHCibiebagCDhFcfhbidaGe");
        questions.add("eacdgBfIHhfGAcIbEdidbfEhAcgfCeidghaBdIAbhfEGcBghcaeiDfchDeFagbiaBfGiCDheGEiHbdcfa");
        questions.add("gfahBICdEcheaGdFIbibdCefhgADebFiaGChFgcdheabIhAIgcBefDBihefCdageDFbAgihcAcGIDhbef");
        questions.add("FChadBiGedaGIfecbhIebcghdfAeHafCiBDgbdcHAGeifgIFbEdaHcCbighafeDagdebFHcihFeDicgAB");
        questions.add("dhAeCIFbgeicBfgAHdbgfahdeIcadEhIBgcfIfbCGEhdAgchDAfBeicBigeadfhhEGfdCiabfaDIBhCge");
        questions.add("GbdeiFhcAfIhCAdbegcEaGbhfiDiaefcBGdHdCfhgaiBeBhGIdeafcEgcafIdHbhdibEGcAfAfbDhcegI");
        questions.add("dheafbigciBFGHcDaegcAeIDHfbCaIHefbdGhfbdAgeciEgdcbIAhFfiHBCaGedbeGfDHCIaadcigefbh");
        questions.add("GacEfIBhdbIfhgdcaeedHbAcIgfIBgchedfAfhADIGEbcCedabfhIGdfBgEhAcihgeicafDbacIFdBgeH");
        questions.add("AgeiDFbChhiceabdFgdBFhGcIeabeGAfhcidfAIgCdHBechdbeIGafidAfBgEHcgFhcieadbeCbDHafgI");
        questions.add("gDhCifabEibfgeADcHeacbhdgIfFCgEbhiDadhBaGiFecaIefdChGBbEdhfgcaiCfIDaebhgHgaicBeFd");
        questions.add("faBhgiCedehcDFabGiidgBcEhfAbEdaIgFchagFCHDIbehcIeBfaDgCbeGaHdifgIafDCehbdfHiebGac");
        questions.add("fCaHgdebIEgDbIFhcAihbacefgdcfHIbadEgbdGFEHAicaIegdCBfhgafchbideDbiEAgChFHecdfIgAb");
        questions.add("iaGDbcfehdBfAeHgiCEhcfGiaBdaDeciBHgfbgIhafDcefcHEdgiAbgFabHecdIHedIcAbFgcibgfDEha");
        questions.add("fciHDgAebGdAefbhiCbehciAgFdeFgbHiDcAabCfgdIheHiDaEcfBgiAeDchbgfChbgafEdIdgFiBEcah");
        questions.add("ChAeIfdgBBIeDgafchdgfcbhAEigciAdbHfeEbdFhGiaCafHieCbdgfABgciehdhdgbaEcIFIechFdGbA");
        questions.add("ahecfbdiGFigHadCBebDCEgihFACgIAbefdhhAfdCgbEidebihFAgCEBhgdCIAfgCDfiAehBIfabehgcd");
        questions.add("afcgIEDbhBgiAhDcFehedfbcIgAIAgdehBcfdhbCgFeaifcEiabhDGGbAecifhdeDhBfGaiCciFHDageb");
        questions.add("DahfcigeBieBGAdFhccgfbheiDAEhiADfBcgaBgcIhdFefdCeBGaiHBIdheacgfhfAdGCEbiGceifbhaD");
        questions.add("dGahFIEcbfcibeaHdGHebgdcfAIgDfIAbcehaiEfChGbdbhcdGEiFaCBdehgaiFIaHcbfdgeefGAIdbHc");
        questions.add("BHcdgAeFIgFdibehcaieAhfCBgdfgBEdhiAcacegIbfdhdIhacFGebhaGCeiDbfebifadcHgCDfBhgaIE");
        questions.add("BfchAEGidgHdbFiceaIeAdgcbfHdCbgeAFhiHgefIdabCaiFChbdGeEbiadfHcGfagiCheDbcdHEBgiaF");
        questions.add("edIagbcHfhAfIecgdBCgbFhdeaiabceiGDFhDfghBaicEiHECdfbgafiadcEhbGBedgfHaIcgChbaiFed");
        questions.add("aHCfGibedeigbaDhCFDFbChegaibEAdiGfHcHciaEfdgBfGdHbcEIacbhefAiDGGAfIdhcbeidegCbAFh");
        questions.add("DGhAfbeiccFaEigbhDibECdhgFaedgicFHabHifbadcgEacBGhefdigAcfeIDbhFedhbAiCgbhidgCaEF");
        questions.add("cAdeFIHbgeIGbhdaCFFhbCgaeidachgiEDfbdBefAcgHigfIDbhcaeiefacGbdHBDchefIGahgAIDbfEc");
        questions.add("eiahbFgcdfChADgBIedGbiCehFAChefiaDBgaBFghdIEcgDIbecfaHBFdeAhcGiiACdGBeHfhegCfiadb");
        questions.add("agebdIhcfHdigFcebAbfCEhaiGdEaDhcbfIGgHbfidcAeCIfaegDhBdEacgHBfiFbhiAegdCicgDbfaeh");
        questions.add("ahdeiBFGccbihfgaDEFGecDahbIbEfAhigcDdcgFBEihaHiadgCeFbIfcgEdbAHGAbichdefeDHBafcig");
        questions.add("AiBCfhDgehFDegBicacgeidahBFDcfGAiehbbhIFeDCaggeahBCfiDIDgahebfcfbhDcgAEieaCbiFGdH");
        questions.add("agFbEdihchbCGaieFDeIdhfCgabbdhEifcGaGCedHafBIfAicgBhdecfaIbgdEhDHbfcEAigiegaDhBcf");
        questions.add("afEhDBIcgbdhCIgfeAigcEfAbHddBGihcaFeEaidbfhgChCfgaeDBigIdBcHeafFebaGIcdhchAFEdGib");
        questions.add("GDfBeaIHcheBicgdfAAcidFhgebefCgDIbaHdbafhecgiIhgCAbEdfbidaGfhcEFgehbcAidcAHeiDfBG");
        questions.add("aGidhBefcdeFICabhGbchgEfiaDeaDbfghcIihCEADGbfFbgcihAdeCfbaGedihHdefBICgagiaHdcfEb");
        questions.add("ebdchGIafihAdEfcGBcfgBAiDeHHIfagcebDbdEifhGcaGacedbfHIFeBhCDaigDCigBaHfeagHFiebdc");
        questions.add("aBGCidfEhchdfEgIabEfibahgDCbcAefIhGdgdfHCBeiaiEhDgaBcfDGcibfahEfiEaHcdbghAbgdECFi");
        questions.add("fGEICdHabbHCgEAfiDDiaFhbgecIcdabgefhgBhDfEaCiaefhicdbGefgbdIchACdbEAhIGfhaIcGFBDe");
        questions.add("fagECHidBCibgadhfeeHDfiBcGaGfiChEBaddeAbgiFhchbCAdFeiGiDeHbgACfbchdfageIAgfIECdbh");
        questions.add("IBeGaCdhFgahfdebicCdFhibGEaECaIgDFbhhfdeBacgibiGChFaDEaHIdcgEfBfgbaeihcdDecBfHiAG");
        questions.add("chEibFaDgbafhdGEIcIgdcEabhfdIgefbhcAebCAhDGfiAfhgicdBegcbdAifeHfEABchigdhDiFgeCab");
        questions.add("geiCabdfHdbFiEhaGccaHgfDEbiEdcHGfIabhgbDIAceffiAbCEhdGbhGAdiFceaCefHgBidIfdebCgha");
        questions.add("dIAcHfbeGfghBeDaciCEbGaihdfbdeFigcAHiaFhcbDgeHCgedAifbgbcafHeIDahdIgEfbcEfidBcGHa");
        questions.add("iaFcgDhBeBHgEifdcaeCDhaBgfICDbgfaiehgeaIcHfdbfihbdeaGCHgiDbcEAfdfcaeIbHGaBeFhgCid");
        questions.add("BAgCdIehfdiCHfEAgbeHFBagdcifcdihaBEGhebgcdifaIGAfebhdcgbheiFCAdcdIAgHFbeafeDbCgIH");
        questions.add("fgabcdeiHbecIGHDAfhdiFEabGcIhbEAcFdggcEdifHbaafDhBGceIeAhcDIgfbcBGAFEihdDifghbace");
        questions.add("befgdHiacgIACfbdeHdChAiEGbfHabDecFgifgciHabdeidEbgFchAcfGEaDhIbAbihcGEFdehdFbiacg");
        questions.add("EHifdaBGcgdBiHcafecFagebhdIAicbfEDhgFBgDCHeIAheDAigcbFBgehaifCddahcGfIebiCFebdgAH");
        questions.add("hedfbGIAcgBfcaidEHiachEDGfBFgidcabHeechIfBagdaDbeghciFBiEGHcfdaDHabifeCgcFGAdehbi");
        questions.add("EfbCDigAHHciEgafbDadGBfhiCecBagIeDhfgehdafbicdiFhCbaEgiAefhDCgbFhcabGedIBGdiEChfA");
        questions.add("eHaciFdbGciBAGdEhfDgfBehaiCgaieHcBFdfbedaicghhDCgFbieaBedfcGhaIafHiDEGcbIcgHbafDe");
        questions.add("iebaGhCfdcgdfiEabHafHCBdEIggAeBfchDIBhcedigaFFDihaGbEchCAiEFDgbEigDhbfcadbFgCaihe");
        questions.add("agfiDCebhhDcBGefiAbeIhfacDgCiAfedhgBdfEgHbAciGbhaciDeFiHdebfGacEagcIHbFdfcbDAgihe");
        questions.add("hcfgebiDAedAiFcGHbBgiadHCefCehBIgaFdDagecfbiHfIbdHAecGahEFbidgCiBChGdFaeGFdcaehbi");
        questions.add("fghabIcEDedaHcfgiBbcIeGdFahdigfhceBAHbFieaDcGAEcgdbihfiaEdFhBgcGfbcaEhdiCHdBigafe");
        questions.add("aHECbgdfidigaeFHbcCbFIhdaeGFabGdicheiEchabgDfhgdefCiaBBchdgEFiAedIFcabghgfabiHECd");
        questions.add("febAGcdIhichfdbgaEgdAIeHbFcdiEcbFhgAAHgeidfCBCbfHagEdieFiDhACbgBacgfeihdhGdbCIaef");
        questions.add("AIehgbcdfgfHAcDbeicbdfiEAgHihGefadBcDEacBhfIGbCfgdiHaeFgBDecihahdcIaGEfbeaibhfgCD");
        questions.add("eaDGBiFHchIFcedgabbgcaHfdiedCaEFgIbhgBhIdAeCfifEbCHaGdcdifGbheafeghacBDiaHBdIECfg");
        questions.add("hIfaDEgcbACdGBiFheEbGfchdaIiEAbfcHdGgdbhiacefCfHdegIBaDacigbEfHbgEcHFaIDfhiEAdbGc");
        questions.add("icafbhdGebdHIGeacFEgfcADbhiahdBcfeIGGFbeiahDCCIedhGfbafegHDciaBDbcaEIGfhhAigfbced");
        questions.add("adIBgHefcGhfDecaiBbECiAfgdhfighBaCEDeBhcfdiAgDCAeIghbfcfegDiBHaIgdahBfcEhabFcEDgi");
        questions.add("EAfiGchbDhcbefdiAGidGBHacefgIeHcbFdaafhdEigcbdbCgaFeHifhdaIEBgcCEafbgdihBgicDhaFE");
        questions.add("fBgcHEdIADchbAigefaeIGfdbhCcHbAdGiFegaefibhcdiDfEcHaBgBfaigCEdhhicdEafgBEGdHBfcAi");
        questions.add("AcHidfgebdbIgEAfCheFghcbDaibhefaCIDgGicdHebfAfDABigehcieDcghaBfcAbEFiHgdhgfabdCiE");
        questions.add("edbcgFhiAGhAiedbfCCIfhBaeDgdfgEabcHiAbigChfeDhCefdIagbfGcbIedAHIedahcGbFBahDfgice");
        questions.add("iFdEbahGcbChgFDeAiagEiChDbfHagciFBDeebcdAgifhdIFHebgcAfhAbGeCidcDbAHifEggEifdCaHb");
        questions.add("aHdbFecIgGebchIDAfCfiGadhbEFIhdbGaecbageChifdedcAifgHBHgefdAbcIdCAIebfgHiBfhGceDa");
        questions.add("EgbAIfHDcHcdbgEFiaiafhdcgeBBfCdeHiaGgeafBichdDhiCagBfEAdgihbecfciEGfdabHfBHeCAdgI");
        questions.add("efHbDgciAGbiaFCDeHdacEihgBfhgfibdaCEcdAhgeIfbBIecafhgdiHgdeBfacAeDFCibhGFcbgHaEdi");
        questions.add("fahDeBgCIigeaChFbDbcdfgIEahgEfciAHdbAbihdgceFdhCBfeiGaedGIbfahcCiAeHdbfgHFbGaCdie");
        questions.add("gAdFebHIciBcaGheDFFehcidgbAHiedBCafgbgaHFIceddcfGAebhIAfbihgdcECHieDafGbeDGbcFiAh");
        questions.add("afgcebHIdcDiAHgFbeebhdfIcAGdAcbGHEfibIfeCdgHahgEFIabDcFEdIbcaghgcAhDFiEbiHBgaedcf");
        questions.add("AfechbigdbghdEIcafidCGFaHeBHbiEadgfCfaDhCgBieEcgbiFdhADeFiBHAcggiaFDcebhchbagefdI");
        questions.add("AiFedBgchcdhgfiAebeGbCAhdIficAfEghbDfedHbCigaBhgaIdEfcgFibHAcDehbCdgefaidaeIcfBhG");
        questions.add("DfhEbaigcaGichDBfEcBeIgFhdaiAgDebChFfdchaigebHeBfcGdAiehaGiCfBdBcFAdheIggidbfEacH");
        questions.add("dFIcHGaEbHabFediGcecgiabfdHGbdafEChiaEchBigFdfiHDgcebAIdebcfhagcHfgdAbiEbGaEIhDCf");
        questions.add("fagheIdcbEciAdbGhFbHdcGfaEiiGcbfdHaEaEHiCgBFdDbFeahiGchDafBecIgGiEdhCfbAcfbGiaedh");
        // Position 99, midway through the 0..198 range; counting add calls from the first one
        // gives each entry's index.
        questions.add("DgfbCiEhAEbAhfgicdcHiDaefgbGfhabDcIeiACeGhBDfbDeFichaGaigceBdFhfedihaGbCHcBgDfaeI");
        questions.add("geBfaDhIcCFIBghdeadAheIcfgbEidCfabhGbcGdHeIafFhaibGcdEagfhCieBdibegdFACHhDcAebGfi");
        questions.add("GiaEBchFdhdcgafiBebfeIhDCgAcgFaIedhBaeHdGbFicIbdfChEagEcBHfGadidHibeagcffAgcDIbeH");
        questions.add("AhcFBeGIdGbihdCeAffDeagibhceIFGhbcdacabiEdhfghgdcfAIBedegbahfCibCaEifdgHiFHdCGaeB");
        questions.add("geBAFdhciahfbicGEdiDcheGaFbebAFcIdgHhIgdbefAcCfdGhAIbefCiEahbDgbGHcdfeiadaeiGBChf");
        questions.add("fCihaEbgDBdeGCihafHagfdbCeiieDCFaghbcBHiEgFDaagfbHDIcegfAebhdiCdhcaIFebGEibDgcaFh");
        questions.add("iDEFHbgcaahbcigfedFcgEadiBHbidhgACFegEHdfcBAicAFIbedhgDBcaeIhgFhgabdfeicefigCHADb");
        questions.add("eafbIhDgcCdifgaeBHHGbCedfiaBhdgaFiCegcEhDiBaffIaEcbhdGdecifGaHBABgdhecfIifHaBcged");
        questions.add("AFgdcEbIHHcBfiGadedEiAbHfcgEDfcgihABcbahedgfiIGhbafcEDfidGhAeBcbheIfcDgAGAcEdbiHF");
        questions.add("ibfdahgcehDAecGibFgECIfbAhdciEBgfdahBagHDIfeCfhdaeCBigegBfhACDiDciGbeHFaafhcidegb");
        questions.add("iebDagChFfahecIBGDgcdhfBIeaEhcIdaFbgBficGhdaEadGbeFhcIdbFAhegicHGAFicedbCiEgbDafh");
        questions.add("bdihFaCgeHGfiCEABdcaEdgbfIhDihabCefggebFDIhacafcEhgidBeBgcifDhaiCDBAhgEFfhAgEdbci");
        questions.add("EicagBhFdHBgedfiACfdAihcbegaefGbdciHgCiFAHeDbBhdciEagfcaebfgDhiIGhdcafBEdFbHeigcA");
        questions.add("FdiCgahebbgadhEfICHceIBfagdcfbhideAGiEDgAcBFhAHgefbdcigahfDIcbEDBcAegihfeifbcHgdA");
        questions.add("hbfaiECDgceIGdFahBagdbHcfeIicAfebhGdBfHdgaEiCgDeichBfaEichAgdbfFagEbDIchdHBCfigae");
        questions.add("fgiDhaeBchebgcFDaidcabIehGFEbfhdCGIaAdgFEIbcHiHCAgbfdECAdeBhifgbiHCfgaedgFeiaDchb");
        questions.add("ehacibdfGGDfheaBCicibFgdHaedBeGfCihAacHiBeFgdIfgAdHeBcfeIbaGcdhbGCdhiaEFHadecfgib");
        questions.add("daGefhbicIcbAgdehFFhEcibAGdhbAfCEgdiGedhAifcBcfiDBgHaeaDFgecIbHBghidFceAeicbhaDfg");
        questions.add("fEaGdbhicicbhFEGdaDhgaiCfBecGfEbIAhdHdicgabeFabEFhDiCgeIcBafdgHgaDIChefbbfhdeGcAi");
        questions.add("fdcHgeiBAhaIcDbGeFbGeiafdhcdFbahIeCGichdEgafbAEgBfchIdebagchfDiGiFeBdCahCHdfiAbge");
        questions.add("DGIBfEhACEabhICFgdcfhadgebiieDgabcHFBcfIeHgdAAHgfcdBiehdecbiafggiAEHfdcBFBcDgAIEH");
        questions.add("AfDBgCheIeGBhIDFcaihcEafdbgdehafgCIBfBgceiaHdCIAdbhgfegcifdEbahhaEGCbIDfBdfIhAEgC");
        questions.add("BHeaidfGCIfcEgbhadgADfCHbiehBgDeiacfceAhfgDbidifcbAgEhegbIHfCDaachbdEifGFDigaceHB");
        questions.add("faedgIcHBcigaBHEdfhdBEcfiAgabfihEdGCEhicDgbfADGcBfaheiiFdhaCGbebeAGIdfchGChFebaid");
        questions.add("iagecHdBFdbEgIfAhccFhDabeigbDifHcgEahEFagdBCiaGciBehFdeidbfAcGhgcBhDiFaeFHaCegidb");
        questions.add("IfbCdhgaeEcdGAfhIbgaHiBEdFcbiEhfdCgAchfBgAiedDgAeciFbhfEgAHcBdiaDcfIBehGhbideGacF");
        questions.add("aiBChgDfecghedfIBaDfEibAhCggafhCIbeDibDFaEGhcEhcBGdaifbCaDehFgIhDIgfceabfeGaiBCdh");
        questions.add("cAFEgibHdbGichdfeAdehfbaIgCiDaHeFGcbfhcBaGedigbEIdCaFhHfDgibcaeAigdcehBfeCbafHDIg");
        questions.add("fEbhaGCDiiaHDecgbFGcdiBfahedFeAghIcbAicbfdegHhbGecIdFaehigDbfaCBgfciAHedcDAFhebIg");
        questions.add("idAeGHbfcCGeaBfIHdBFHDciegafhbcagDEIgcdiebhafAEIhfdgcbhifgdACBEdBCfHeaIGeagBIcFdh");
        questions.add("ecifAgbDhaHdEBiCgfbfGCdHiEadahicefbGgEcBFAdHiFibhgdacecBeGiFHadigAdHBeFchDfaEcgib");
        questions.add("bEhiFagDCfCgdhbIaedaIGcefBhGbaEifhCdiDChAgEFbeHfbdCagIaGecbIDhfhfBaedcIgCIdfGhbEa");
        questions.add("gcHebfdiABifdgahecaEDCihbGfcBEgHdaFiIfgbAechDhDafCiGBefGiadBEChdhciegfaBEabhfcIdg");
        questions.add("degfcaBiHfCiBehGdabhaiDGecFaIfegdchBHGbCaFiEDEdchbiaFgGfeAHcdbicaHdiBfGeIbDgfehac");
        questions.add("egfiABdchaIdFchbEGbChdegFiACeBGDaihfhFgeicaBddaihBFEgCIhEagdcFbGBacfIhDefdcBHegai");
        questions.add("GEhfIaBcDabdhcGFeIcifDbehAgdfIGecahbHCabfdiGEbgeiaHDfcfDgehBciaIaBCgfedhEhCaDigBF");
        questions.add("IhgfDEacBfBEAcgiDhdacibHgefhcFEgidBAgeAdHbFicBIdcaFHgeafiGecbhdeGhbfDCAiCdbHIaefG");
        questions.add("gFIbdAhceAebHcfgiddhceIgbfAhAgCbEiDFBcDfhiEaGFIeAgDcHbIdfgEcabhebaifHdgCcghDabFEi");
        questions.add("AdgHbfiCEbECaGidFhfhicdeabgcgEDfabhIdIbgChfEaHafieBCgdgfhbadeiceCafIgHDbIBdehCgaF");
        questions.add("FhgICBAeddIcEgabhfbeAfdhicGIdFcAgHbeacbHeDfgihgEbIfCdACaidheGfbefhgbIdAcgbDAFCeiH");
        questions.add("FHACDegibBiGafHdcedcEbgifhaeGiFaDhbChdbiEcafgAfcGhBiEdgahebfCdiiedHcgBaFcbfdIAEGH");
        questions.add("aGeHbdciFcIDafghbEFBheicADgecigAFdhbbAgDhEiFchdfICbegagFAcdibEHDhbfeaGCiIecbgHfAd");
        questions.add("ebFGAidHcHcDbefgIaigahcdBfEfhbeGciAdcDiFBAhEgaEgiDhcbfGiCahefdbdFecibAgHbAhdFGEci");
        questions.add("aEFbHdcgiBgHaCiefDIdcEgfbhahbeiagFDcfIaHDCgBegCDfebaihefbdiAhcGCaigFhDeBdhgcBeIAf");
        questions.add("IhAFeBdCggDfaHcebIbecidgAhfdbiegFhACCfEhaiBgDHAgCbdfiefiDbchgeaEghdIacFbaCbGfEIdH");
        questions.add("dahgbIcEFefiHcaBgdCgbdeFaIhHeDIgcfabBiGfAhDcEacfbdEIhGfDeCighbAibAehDgfcGHcAfbedi");
        questions.add("FhCGbAediiGaecdbfhebdhfIgCaaCGbHFdIeDfhiaecgBbIeCDgAHfhDbFeciaggafdibhEcceiAgHFbD");
        questions.add("aEBhcGIfdgCfaidbEHDihbfeAgchfAIDbgceCdigEfhaBbgecHAFdifbCeaidhGEAgdbhcIfihDFgcEBa");
        questions.add("ChgEdFiabaeihbgDFcfBdacIeghDifbEcAHghgBdIaFceeACfGhbdIifhCaegBdgDAihbcefbceGfDhiA");
        questions.add("DEiaghcFbcfAeBidHggbhdCfaiEfAGiEDbCHbHegfciAdIDcHAbGEfEgfcDahbiaIbfHgEdchCdbiefGA");
        questions.add("FaDEbHgcibiGcAdfehHecIfgadbcFBdiEHagAghbCfeiDidEHgaCBfgcfadIbhEebigHcDfadhaFeBIgC");
        questions.add("aIEhdGbcfdcfebighAghBCfAeDIbGCaiEhfDfehgcdiabIdaBhfCGeHFdIeCAbgCaifgbdehebgDahFIc");
        questions.add("gfBhecAdIDchbiagFEIAeDfgcbhEIcaDHFgbagfiBedhchbDGCfiEAfeichDbAGCDgeabhiFBhAfgiEcd");
        questions.add("ebdcAfhIggaihBEDcfhcFDigabEAfCGhBiEdiEhacdfGbbDgFeIChACgeidABfhdiBEFhgacfHabGcedi");
        questions.add("hGediabcfbfCgEhdAiaDIcBfhgEciFAHbedGgaBEfDCihDehiCGAfbIhabGcFEdeBdfAiGhcfcghdeiBa");
        questions.add("icbafeGhdagehdCBfIDfhbiGcAECdagBHiEfbhGfeiAdceIfCAdhgBFAdIgbecHGbCEhfdiaheIdcafbg");
        questions.add("dEbCiagHFafgDEhicbhIcbFgedAFdIaheBgCcbeigdfahGaHfbcDeIBhdeCiaFgecfgABhidIGahdFcBe");
        questions.add("iFehbACdgHbGcfdaieDacGeIFbhgEdahCifbahbDIFegcfciBgehAdeiHFdGbcAcgfeabDhIbdAIchgEf");
        questions.add("eahbgcFiddBIefhacgGfcdAIhbEcGAFbedhIihBCdAEgfFedhiGBAcHdgIEbcfAbieacfGDhacFghdieb");
        questions.add("ideCHaGFbgahdfbieCcfbgIEDhaBHcAedfGieiFhcgAbdaGdibFeCHdbAFGchieHcgeaibdffEIbDHcag");
        questions.add("aDfChgEiBigCeBAHdFbehfdicagFHiaEcgBdgaDhFbIeccBegIdfHAhcgbaedfiDfAIChBgeEiBdgFaCh");
        questions.add("igeFaHBCdhaDcbeiFGBfcgideAhfhiBEcgdadEgHFAcBiacbdGIfhegBhedfaiCEDaicbHgfcIFAhGdeb");
        questions.add("agdIFchBeibhAgecDfecFbhdiaGHIgfeaBcdCaBgdiEfHfdEcbhgIADechifAgbgFieaBdhcbHadCGfei");
        questions.add("aHBFgeciDCeFdIahGbdgicbhefAhbdiFGaceefGHaCDbiicaEDbghfBihgedfacgAebCfIdHFdcahIBEg");
        questions.add("AIefBgdchFBdhECagihgCDiafbegEIcdbhFaDhbAfIceGcAfeghIDbefabhDGicidhGCebAFbcgiAfeHD");
        questions.add("aihBcDFgegFCHeAdiBedbgfihcADcefGHAbiiHfcabgEdbgAIDecfHCedabfihgHagEiCBDffbIDhGeac");
        questions.add("iAdcBefgHEgHaifdcBbFCgDhAIefbIehCgadchgDABefideaFgiHbchCFiEaBDgGibhfdCeAAdebCgiHf");
        questions.add("ebacHidFGdIHAgfbcEGcfdeBihacfIhagebDadBIfECghHegbcdFaiiadGbcheFFgceiHADbBHefDagic");
        questions.add("hcFeBGDiaEgdiCahbfibaDfhgeCfigbheaCDdEcFaIbHgBAhgdcefiGfbhiDcaeahecGfidBcdIAEbFgh");
        questions.add("HeaiBcfgDcdgehFiAbFIbdaGehcbfehcagDIaCHgidBFeIGdbfehcadhiCgbaEFeBfAdhcigGacfEidbH");
        questions.add("hFdEbIcGaAGCfdheibebiagchdfdAGhEFBcifchIABdegieBGCdFAhcdabhgifeghfcieABDbIeDfAgHc");
        questions.add("efhGAdicBDbciehgfAgaiCfBEHdfHgdiABecbdEhGcAificAFbedGhhEDAcIfbgAgbehfcdICifbDGhae");
        questions.add("faHegbdiCiGbcdhaFeDcEIaFbghBdiHfaeCgchFBEGIdaaEgdiChbFhicFbEGaDeBagcdfHiGfdahiCeb");
        questions.add("eaicbFhGdfhbadgICEgcdEHifaBBighcAedFdeCFgBAhiAfhDiegbCIgfbADcehCDEgfhbiahBaIecdfg");
        questions.add("fhacieGbDCbiHgdaefdgEbFAhIcbacEDhfGiidGFACBheeFhiBGdcahIfAEbCdggebdcFiaHAcDghiefb");
        questions.add("cdegbHfIagibAfeDcHFahDicBgEbgDecAHfIaefhgicdbHcIBdfEagEfAihDgbCDhGcaBiefiBcFegahd");
        questions.add("DiagefchbhcFBdIageGbEcAHIfdAfbhIGedciEhdCbfAgcdgAFehbIegIFBaDcHfhcEgDBiabadihcgeF");
        questions.add("hGEfdIAbcbAceghfIdIdfaBCeghCiBHFedagfhgcadbeiaedgIBHcFgbhDCaifEdFibegcHaecAIhfGDb");
        questions.add("fGDheabcicEbgFiadHIaHBdCefgbdifCghEaEfcABHigDgHadIefbcdieChFGaBHcgeAbdIfabfigdCHe");
        questions.add("gehBaIFdcdbFchEaGIAicfgdhebbaEGchiFDfhdIbAgceCGideFBhaefgadbciHIDaHfcEbghcBEiGdaf");
        questions.add("iHAefbgdCbcgidaFEhdfecHGaBiaihGEcdfBCgbDIFhaEEdfaBHciggEcBAdihffBDhgiecaHaifceBGd");
        questions.add("CidGHbaefgfedaihbcBHafcEigDHBfCgdEiaadIebhFcgecGifAbDHFebAdcgHIdghbifcaeiachEGdfB");
        questions.add("BiAgDehCfGefhbCadIDchiFAbEgiFeacbdghCaGdehFiBhbdfgicAeeDbCHgifAFhiEadgbCaGcbIfEhD");
        questions.add("gBhIFadeCDCabheigfifEGcdAhbaGBfiHcdeHefdbcgaIcidEagBFhfdCaeBHigbaihgfeCDEhgcDIfBa");
        questions.add("acbdgfhIEFiheaBGdCdgeiHcBfaieDcBHfAgCagFIDehBbHfAEgIcdebIhCadgfGfCBdiaeHHDagfecbi");
        questions.add("geaHfcbIDCfidBEAghdbhiaGEfcbAcfhdieGHgFceiDbAEidbgacHffhEAcbgdiicGEDhfaBADbgiFhce");
        questions.add("AbgichdeffhDEaBgcieCIgDfHaBcFEDhaibGdibfGeahcHgacbIEFdGaFbEdCIhiecHfGBdabdhaicfgE");
        questions.add("cdhfgBaiEFAbceiDGhgEiaDhCBfBfaHcgeDIicebFdhagHGdeiAfcBeIGdAfbHcaBFghciEDDhcIbegfa");
        questions.add("gHbidACefCeDBgfaihAfiheCbDGHagefIDcbeBFacdGHidiCGhbefABDaCihfgEicefaGHbDfgHDbeiAc");
        questions.add("BIafdhecggHfEBCdiaedCAigHBfibhDfeGAcacdhgbfeifEGcaIbhddFIbeACghhaeGCDiFbcgbihfaDE");
        questions.add("aGiEfBdhccdEIHagfbFhbdcgEiADCabifheghiGaEcBdfbefgdhcAIEbDfgiacHiachBEFgdgfhCaDiBe");
        questions.add("FEiAcdhGbhgaibfdcEBcDEhgFaiiaHcebGdFgbcFDHieaDfEgaiBhcciBhgEAfDAhfdicebgeDgbfAcIH");
        questions.add("efgidhbACIdhBAceFgbcagfEIdHghIFcbaEDFadhegcbICEbaiDHgfAbCDgifhedIfeHAgcBHGecbfdia");
        questions.add("iabcfeGHddHFbGIaEccEgahdfiBfcahDBEgihdeGiAcbfgbIECfdahBicdaghFeaFdIEhBCgeGHfbcida");
        questions.add("EgicdAfhBdbahefcIghcFiBgeaDcfHBadGEiIaGEhCBdFbEDgfIHcaAdcfGeIbhfHedibagcGibAchdfE");
        questions.add("AghibFdceficedagHBbDEHcGIfaiFbdAEhgcGhdcfbeaIecaGHibDfhaFBiDCEgCBgaehfiddeiFgcabH");
        questions.add("eaghidbFcbhDGcfiaEIfcaEBhGDfgACbedihcIHfDgAEbdbeiaHGcfHCfBGaedIAeidhCFbggDbeficha");
        questions.add("bdihcfGeaHaGeibcDffeCAGDbhiDcaFhgIBeigfDbEacheBHiaCfgDghdCFIEabcFebdaHiGaiBgehdfc");
        questions.add("fahegiCbdbgIhcDeAFdcEaFbihGcBFdhEagihEagicfDbgidBafHEcAdcfBhGieIHbCegDfaefGidabch");
        // Position 198, the last valid index; nextDailyIndex moves from here back to position 0.
        // An entry appended after this one would never be served unless the 199 bounds in the
        // seeding, the wrap check, the capacity and getLayerCount are all raised with it.
        questions.add("BfICgEDhaghafDbceideCHIabgFaIfebdGcHEcBgahIfDHdGifcaBeIghaCFEdbfadbEghiccbEDhIFaG");
    }

    /**
     * Reports the same count for every mode and game type, equal to both the bank size and the
     * wrap bound in nextDailyIndex, so a layer count from this provider corresponds to one per
     * bank entry.
     */
    @Override
    public int getLayerCount(GameMode mode, GameType gameType) {
        return 199;
    }
}
